/*
 * Saves and loads one game-state JSON object as a text file in the app's internal files directory,
 * named from CommonUtils.resumeDataPrefName plus ".json". readSavedGame reads that file line by
 * line and parses it. writeSavedGame replaces its contents with the object's compact string. Both
 * methods build the same path, so a save by one is what the other loads.
 */
package app.gamedata;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;

/**
 * Reads/writes long-form game state JSON to a file in internal storage.
 */
public class JsonFileStore {

    /** Load a previously saved game JSON, or null if none/invalid */
    public static JSONObject readSavedGame(Activity p) {
        File f = new File(
                p.getApplicationContext().getFilesDir(),
                CommonUtils.resumeDataPrefName + ".json"
        );
        StringBuilder sb = new StringBuilder();
        // A missing or unreadable file raises an IOException that is swallowed here, so the
        // builder stays empty and the method returns null.
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Line breaks are added back. JSON ignores whitespace between tokens, so parsing
                // is unaffected.
                sb.append(line).append('\n');
            }
        } catch (IOException ignore) {}

        if (sb.length() == 0) return null;
        try {
            return new JSONObject(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Persist a game-state JSON to file (no-op if null) */
    public static void writeSavedGame(Activity p, JSONObject toSave) {
        if (toSave == null) return;
        try {
            File f = new File(
                    p.getApplicationContext().getFilesDir(),
                    CommonUtils.resumeDataPrefName + ".json"
            );
            // FileWriter opens without append, so each save fully overwrites the previous game.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(f))) {
                bw.write(toSave.toString());
            }
        } catch (Exception ignored) {}
    }
}
