/*
 * Stores string values by key in a single RMS record store, each record holding the text
 * #key#value. getValue and setValue open the store, scan every record for the #key# marker and
 * close it again. setValue rewrites matching records in place and calls addRecord to append a
 * record when none matched. All three methods share one static store field.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {

    private static String STORE_NAME = "loveSMS_11"; // Name of the store
    private static RecordStore store = null; // Reference of the record store

    private RecordStoreHelper() {
    }

    // Records are stored as "#key#value"
    public static String getValue(String key) {
        byte[] recData;
        String temp = "";
        String result = "";

        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                recData = store.getRecord(i);
                temp = new String(recData);
                if (temp.indexOf("#" + key + "#") >= 0) {
                    result = temp.substring(temp.indexOf("#" + key + "#") + ("#" + key + "#").length());
                }
            }
            store.closeRecordStore();
        } catch (RecordStoreException recordStoreException) {
            return null;
        }
        return result;
    }

    /**
     * Returns an empty string on success, or the exception message if the store fails.
     */
    public static String setValue(String key, String value) {
        byte[] recData;
        String temp = "";
        String result = "";

        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                recData = store.getRecord(i);
                temp = new String(recData);
                if (temp.indexOf("#" + key + "#") >= 0) {
                    result = "#" + key + "#" + value;
                    store.setRecord(i, result.getBytes(), 0, result.getBytes().length);
                }
            }
            store.closeRecordStore();
            // No record matched, so the pair is appended as a new record after the store has been
            // closed.
            if (result == "") {
                addRecord(key, value);
            }
        } catch (RecordStoreException recordStoreException) {
            return recordStoreException.getMessage();
        }
        return "";
    }

    private static String addRecord(String key, String value) {
        String data = "";
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            data = "#" + key + "#" + value;
            store.addRecord(data.getBytes(), 0, data.getBytes().length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException recordStoreException) {
            return recordStoreException.getMessage();
        }
    }
}
