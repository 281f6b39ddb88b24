package app.gamedata;

import com.dorlario.bhabhi.Playing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;

/**
 * ArrayList / Map → JSONObject / JSONArray writer.
 *
 * Each method:
 * <ol>
 *   <li>Accepts the Java collection as its only parameter</li>
 *   <li>Converts it field-by-field to a {@link org.json.JSONArray} or
 *       {@link org.json.JSONObject}</li>
 *   <li>Returns the result — empty JSONArray/JSONObject when input is null/empty</li>
 * </ol>
 *
 * Supports:
 *  - {@code ArrayList<CardView>}                    → JSONArray   (params strings)
 *  - {@code ArrayList<Integer>}                     → JSONArray   (int values)
 *  - {@code ArrayList<String>}                      → JSONArray   (string values)
 *  - {@code Map<Integer, CardView>}                 → JSONArray   ("key-param" strings)
 *  - {@code ArrayList<RoundResult>}                 → JSONArray   (nested objects)
 *  - {@code HashMap<Integer, PlayerInfo>}           → JSONObject  (UserIndex1-6)
 */
public class GameJsonWriter {

    // ─────────────────────────────────────────────────────────────────────────
    // ArrayList<Integer>  →  JSONArray
    // ─────────────────────────────────────────────────────────────────────────
    public static JSONArray toJsonIntArray(ArrayList<Integer> list) {
        // Null and empty input both give a new empty array, so the reader's empty-input path gets
        // the same shape back.
        if (list == null || list.size() <= 0) return new JSONArray();
        JSONArray jArr = new JSONArray();
        for (Integer value : list) {
            jArr.put(value);
        }
        return jArr;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ArrayList<String>  →  JSONArray
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Convert an {@code ArrayList<String>} into a JSONArray.
     *
     * @param list source list (may be null / empty)
     * @return JSONArray with one string element per list entry;
     *         empty JSONArray when {@code list} is null or empty.
     */
    public static JSONArray toJsonStringArray(ArrayList<String> list) {
        if (list == null || list.size() <= 0) return new JSONArray();
        JSONArray jArr = new JSONArray();
        for (String item : list) {
            jArr.put(item);
        }
        return jArr;
    }

    /**
     * Convert an {@code ArrayList<CardView>} into a JSONArray of card-param strings.
     * Each card is serialised as {@code cardView.getCardName()}.
     *
     * @param list source list (may be null / empty)
     * @return JSONArray of params strings; empty JSONArray when nothing to write.
     */
    public static JSONArray toJsonCards(ArrayList<CardView> list) {
        if (list == null || list.size() <= 0) return new JSONArray();
        JSONArray jArr = new JSONArray();
        for (CardView card : list) {
            // Each element is the card's own param text, which the reader passes straight to
            // setCard.
            jArr.put(card.getCardName());
        }
        return jArr;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Map<Integer, CardView>  →  JSONArray  (each element: "<key>-<params>")
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Convert a {@code Map<Integer, CardView>} into a JSONArray of
     * "{key}-{cardParams}" strings (same format used for {@code Cards} in round results).
     *
     * @param map source map (may be null / empty)
     * @return JSONArray; empty when nothing to write.
     */
    public static JSONArray toJsonCardMap(Map<Integer, CardView> map) {
        if (map == null || map.size() <= 0) return new JSONArray();
        JSONArray jArr = new JSONArray();
        for (Integer key : map.keySet()) {
            // The format is key, then '-', then the params, for example 3 and "12-1" give
            // "3-12-1". The reader splits on every '-', so the params must hold exactly one dash.
            // A null card value throws here.
            jArr.put(key + "-" + map.get(key).getCardName());
        }
        return jArr;
    }

    /**
     * Convert an {@code ArrayList<RoundResult>} into a JSONArray of round-result objects.
     *
     * @param list source list (may be null / empty)
     * @return JSONArray of round-result JSONObjects; empty when nothing to write.
     */
    public static JSONArray toJsonRoundResults(ArrayList<RoundResult> list) {
        if (list == null || list.size() <= 0) return new JSONArray();
        JSONArray jArr = new JSONArray();
        for (RoundResult rr : list) {
            jArr.put(roundResultToJson(rr));
        }
        return jArr;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HashMap<Integer, PlayerInfo>  →  JSONObject (UserIndex1-6)
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Convert a {@code HashMap<Integer, PlayerInfo>} into a single JSONObject
     * keyed by {@code "UserIndex1"} … {@code "UserIndex6"}, matching the map key
     * against the user indexes of {@link Playing}.
     *
     * @param map source players map (may be null / empty)
     * @return JSONObject; empty object when nothing to write.
     */
    public static JSONObject toJsonPlayers(HashMap<Integer, PlayerInfo> map) {
        if (map == null || map.size() <= 0) return new JSONObject();
        JSONObject json = new JSONObject();
        // Each map key is written under the name of the first user index it equals; keys that
        // match no index are dropped without notice.
        for (Integer i : map.keySet()) {
            if (i==Playing.seatSelf){
                try {
                    // A put failure is logged and that seat is skipped, while the other seats are
                    // still written.
                    json.put("UserIndex1", playerToJson(map.get(i)    ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (i == Playing.seatLeft) {
                try {
                    json.put("UserIndex2", playerToJson(map.get(i)    ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (i == Playing.seatTop) {
                try {
                    json.put("UserIndex3", playerToJson(map.get(i)    ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (i == Playing.seatRight) {
                try {
                    json.put("UserIndex4", playerToJson(map.get(i) ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (i == Playing.seatTopRight) {
                try {
                    json.put("UserIndex5", playerToJson(map.get(i) ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (i == Playing.seatSixth) {
                try {
                    json.put("UserIndex6", playerToJson(map.get(i) ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // RoundResult  →  JSONObject
    // ─────────────────────────────────────────────────────────────────────────
    private static JSONObject roundResultToJson(RoundResult rr) {
        if (rr == null) return new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("winnerSeatIndex", rr.getCoins());
            json.put("winnerType",      rr.getName());
            // "FirstTu" is the key the reader asks for; renaming it on one side only breaks
            // resume.
            json.put("FirstTu",         rr.getImageIndex());

            // Cards map stored as JSONArray of "key-cardParams" strings
            json.put("Cards",           toJsonCardMap(rr.getCards()));

            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null here makes toJsonRoundResults store a null element, and the reader's
            // getJSONObject then fails on it and returns an empty list.
            return null;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PlayerInfo  →  JSONObject
    // ─────────────────────────────────────────────────────────────────────────
    private static JSONObject playerToJson(PlayerInfo player) {
        if (player == null) return new JSONObject();
        try {
            JSONObject json = new JSONObject();
            // These keys are what PlayerInfo.loadFromJson is expected to read, so renaming any of
            // them affects resume.
            json.put ("cards",            toJsonCards(player.getCards()));
            json.put ("Coin",             player.getCoins());
            json.put ("Name",             player.getName());
            json.put ("ImageIndexInArray",player.getImageIndex());
            // The pretty-printed string is built and then thrown away; it has no effect on the
            // returned object.
            json.toString(4);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
