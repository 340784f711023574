/*
 * Copies an asset's whole stream into memory in 4096-byte reads, then decodes it once as UTF-8; it
 * needs Utils.init to have set the context.
 */
package com.cj.frame.mylibrary.utils.file;

import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files shipped in the app's assets.
 */
public class AssetUtils {

    /**
     * The asset's content as UTF-8 text, or "" when it cannot be read.
     */
    public static String getJson(String assetFileName) {
        try (InputStream in = Utils.getAppContext().getAssets().open(assetFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding after the last read keeps a UTF-8 character split between two reads whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("AssetUtils", assetFileName + ": " + e.getMessage());
            // A read error is logged, and callers then cannot tell it from an empty file.
            return "";
        }
    }
}
