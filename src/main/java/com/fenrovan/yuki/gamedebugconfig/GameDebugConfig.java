/*
 * Reads and writes the debug Config as a JSON file under external storage, using Gson. readCfg
 * separates three cases: a missing file gives null, while a bad file or bad JSON throws
 * IOException.
 */
package com.fenrovan.yuki.gamedebugconfig;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The config file, <external storage>/dirName/fileName, as JSON. */
public class GameDebugConfig {
    private final File file;
    private final Gson gson = new Gson();

    public GameDebugConfig(String dirName, String fileName) {
        // The path is fixed when the object is built; the file is not touched until it is read or
        // saved.
        file = new File(new File(Environment.getExternalStorageDirectory(), dirName), fileName);
    }

    /** Null when the file is missing; IOException when it can't be read or its JSON is bad. */
    public Config readCfg() throws IOException {
        // A missing file is not an error; callers get null and can fall back to defaults.
        if (!file.exists()) return null;
        // createJson also returns null for an empty file, because Gson returns null for empty
        // input, so an empty file is reported as bad JSON.
        Config config = createJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (config == null) throw new IOException("bad JSON in " + file);
        return config;
    }

    public void saveCfg(Config config) throws IOException {
        File dir = file.getParentFile();
        // Creates missing parent folders first; mkdirs returning false counts as failure only when
        // the folder still does not exist.
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // Replaces the whole file with the config's current fields.
        Files.write(file.toPath(), gson.toJson(config).getBytes(StandardCharsets.UTF_8));
    }

    /** Null on bad JSON. */
    public Config createJson(String json) {
        try {
            return gson.fromJson(json, Config.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
