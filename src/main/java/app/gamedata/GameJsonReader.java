package app.gamedata;

import android.app.Activity;

import com.dorlario.bhabhi.Playing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.CardView;
import app.player.RoundResult;
import utility.CommonUtils;

/**
 * JSONObject / JSONArray  →  ArrayList / Map reader.
 *
 * Mirror-image of {@link GameJsonWriter}.
 *
 * Each method:
 * <ol>
 *   <li>Accepts a {@link org.json.JSONArray} or {@link org.json.JSONObject}</li>
 *   <li>Reads all fields back into the appropriate game model objects</li>
 *   <li>Returns the populated collection</li>
 * </ol>
 *
 * Usage:
 * <pre>
 *   ArrayList<CardView>    hand   = GameJsonReader.parseCards(jsonArr);
 *   ArrayList<Integer>     values = GameJsonReader.parseIntList(jsonArr);
 *   Map<Integer,CardView>  played = GameJsonReader.parseCardMap(activity, jsonArr);
 *   ArrayList<RoundResult> rounds = GameJsonReader.parseRoundResults(activity, jsonArr);
 * </pre>
 */
public class GameJsonReader {

    /**
     * Parse a JSONArray of card-param strings into an {@code ArrayList<CardView>}.
     *
     * Each element is parsed via {@link CardView#setCard(String)}.
     *
     * @param jArr JSONArray whose elements are card-param strings.
     * @return populated {@code ArrayList<CardView>}; never {@code null}.
     */
    public static ArrayList<CardView> parseCards(JSONArray jArr) {
        // Null and empty arrays short-circuit to a fresh empty list, so callers never get null and
        // never see a shared instance.
        if (jArr == null || jArr.length() <= 0) return new ArrayList<>();
        try {
            ArrayList<CardView> list = new ArrayList<>();
            for (int i = 0; i < jArr.length(); i++) {
                // Cards are built against the activity held in CommonUtils rather than one passed
                // in, so that field must be set before a saved hand is read back.
                CardView card = new CardView(CommonUtils.currentActivity);
                card.setCard(jArr.get(i).toString());
                list.add(card);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Parse a JSONArray of "{key}-{params}" strings into a
     * {@code Map<Integer, CardView>}.
     *
     * Inverse of {@link GameJsonWriter#toJsonCardMap(Map)}.
     *
     * @param jArr JSONArray whose elements are "&lt;key&gt;-&lt;params&gt;"
     * @return {@code LinkedHashMap<Integer, CardView>}; never {@code null}.
     */
    public static Map<Integer, CardView> parseCardMap(Activity activity,JSONArray jArr) {
        if (jArr == null || jArr.length() <= 0) return new LinkedHashMap<>();
        try {
            Map<Integer, CardView> map = new LinkedHashMap<>();
            for (int i = 0; i < jArr.length(); i++) {
                // Elements are split on every '-', so a key followed by a two-part param gives
                // three pieces: "3-12-1" reads as key 3, param "12" and suit 1. A param with more
                // or fewer dashes fails here, with an array index or number format error that the
                // JSONException catch does not cover.
                String[] split = jArr.get(i).toString().split("-");
                int     key   = Integer.parseInt(split[0]);
                String  paramPart = split[1];
                int     suit      = Integer.parseInt(split[2]);

                CardView card = new CardView(activity);
                // The param and suit are joined again with '-' because setCard takes the
                // same "param-suit" text that getCardName produced on write.
                card.setCard(paramPart+"-"+suit);
                // LinkedHashMap keeps the saved element order; a repeated key keeps its first
                // position but takes the later card.
                map.put(key, card);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return new LinkedHashMap<>();
        }
    }

    /**
     * Parse a JSONArray of integers into an {@code ArrayList<Integer>}.
     *
     * @param jArr JSONArray with numeric elements.
     * @return {@code ArrayList<Integer>}; never {@code null}.
     */
    public static ArrayList<Integer> parseIntList(JSONArray jArr) {
        if (jArr == null || jArr.length() <= 0) return new ArrayList<>();
        try {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < jArr.length(); i++) {
                // getInt throws on any non-numeric element, and that empties the whole result.
                list.add(jArr.getInt(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Parse a JSONArray of strings into an {@code ArrayList<String>}.
     *
     * @param jArr JSONArray with string elements.
     * @return {@code ArrayList<String>}; never {@code null}.
     */
    public static ArrayList<String> parseStringList(JSONArray jArr) {
        if (jArr == null || jArr.length() <= 0) return new ArrayList<>();
        try {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < jArr.length(); i++) {
                list.add(jArr.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // JSONObject → RoundResult  (single)
    // ─────────────────────────────────────────────────────────────────────────
    private static RoundResult parseRoundResult(Activity activity,JSONObject jObj) {
        if (jObj == null) return new RoundResult();
        try {
            RoundResult rr = new RoundResult();
            // Every key is required; if one is missing the result is a default RoundResult with
            // none of the fields set, not a partly filled one.
            rr.setCoins(jObj.getInt   ("winnerSeatIndex"));
            rr.setName(jObj.getString("winnerType"));

            // "FirstTu" must match the key written by GameJsonWriter.roundResultToJson exactly,
            // including its case.
            rr.setImageIndex(       jObj.getInt   ("FirstTu"));
            rr.setCards(parseCardMap(activity,jObj.getJSONArray("Cards")));
            return rr;
        } catch (JSONException e) {
            e.printStackTrace();
            return new RoundResult();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // JSONArray → ArrayList<RoundResult>
    // ─────────────────────────────────────────────────────────────────────────
    /**
     * Parse a JSONArray of round-result JSONObjects into an
     * {@code ArrayList<RoundResult>}.
     *
     * Inverse of {@link GameJsonWriter#toJsonRoundResults(ArrayList)}.
     *
     * @param jArr JSONArray whose elements are round-result JSONObjects.
     * @return {@code ArrayList<RoundResult>}; never {@code null}.
     */
    public static ArrayList<RoundResult> parseRoundResults(Activity activity,JSONArray jArr) {
        if (jArr == null || jArr.length() <= 0) return new ArrayList<>();
        try {
            ArrayList<RoundResult> list = new ArrayList<>();
            for (int i = 0; i < jArr.length(); i++) {
                // An element that is not a JSONObject aborts the loop and returns an empty list,
                // dropping every round read so far.
                list.add(parseRoundResult(activity,jArr.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Update the players in the playing screen from the saved JSON.
    // ─────────────────────────────────────────────────────────────────────────

    public static void updatePlayers(JSONObject jObj) {
        if (jObj == null) return;

        try {
            for (int i = 0; i < Playing.players.size(); i++) {
                // Each player is reset before loading, so a seat that matches no index stays in
                // its reset state.
                Playing.players.get(i).clearCards();

                if (i==Playing.seatSelf){
                    // A missing UserIndex key throws, which stops the loop; seats after it keep
                    // only their reset state.
                    Playing.players.get(i).loadFromJson(jObj.getJSONObject("UserIndex1"));
                }if (i == Playing.seatLeft) {
                    Playing.players.get(i).loadFromJson(jObj.getJSONObject("UserIndex2"));
                }if (i == Playing.seatTop) {
                    Playing.players.get(i).loadFromJson(jObj.getJSONObject("UserIndex3"));
                }if (i == Playing.seatRight) {
                    Playing.players.get(i).loadFromJson(jObj.getJSONObject("UserIndex4"));
                }else if (i == Playing.seatTopRight) {
                    Playing.players.get(i).loadFromJson(jObj.getJSONObject("UserIndex5"));
                }else if (i == Playing.seatSixth) {
                    Playing.players.get(i).loadFromJson(jObj.getJSONObject("UserIndex6"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
