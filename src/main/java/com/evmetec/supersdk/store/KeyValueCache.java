package com.evmetec.supersdk.store;

import java.io.File;

import com.evmetec.supersdk.bootstrap.ExternalStorageDirs;
import com.evmetec.supersdk.util.FileStore;

public class KeyValueCache {
    private static KeyValueCache instance;
    private static FileStore store;

    public synchronized static KeyValueCache getInstance() {
        if (instance == null) {
            String dir = ExternalStorageDirs.configDir;
            try {
                store = FileStore.open(new File(dir));
            } catch (Exception e) {
                // ignore
            }
            instance = new KeyValueCache();
        }
        return instance;
    }

    public void put(String key, String value) {
        if (store != null) {
            store.put(key, value);
        }
    }

    public String get(String key) {
        return store != null ? store.get(key) : null;
    }

    public boolean has(String key) {
        return store != null ? store.has(key) : false;
    }
}
