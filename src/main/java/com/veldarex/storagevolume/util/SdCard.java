package com.veldarex.storagevolume.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.veldarex.storagevolume.common.Application;

/**
 * Finds a removable storage volume (the SD card).
 */
public class SdCard {

    /**
     * Returns the root path of the first mounted removable volume, or null when there is none.
     */
    public static String getExternalSDCardPath() {
        StorageManager storageManager = (StorageManager) Application.getContext().getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState()) && volume.getDirectory() != null) {
                return volume.getDirectory().getPath();
            }
        }
        return null;
    }
}
