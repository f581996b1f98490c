/*
 * Reads the app's own signing certificates from PackageManager, hashes each one, and compares the
 * result with expected values kept in NativeData. validateAppSignature uses SHA-1 in Base64;
 * checkAppSignature uses SHA-256 in hex, compared without regard to case. Both report a match as
 * soon as any certificate fits. checkDebuggable reads the FLAG_DEBUGGABLE bit of the running app.
 */
package com.zennenor.sampark.extra;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.zennenor.sampark.utils.NativeData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Compares the app's signing certificate with the one NativeData expects. */
public class TamperCheck {
    /** True when a signature's SHA-1 (Base64) is NativeData.APP_SIGNATURE. */
    public boolean validateAppSignature(Context context) throws PackageManager.NameNotFoundException {
        for (Signature signature : signatures(context)) {
            String hash = Base64.encodeToString(digest("SHA-1", signature), Base64.NO_WRAP);
            if (hash.equals(NativeData.APP_SIGNATURE)) return true;
        }
        return false;
    }

    public boolean checkDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 0 when a signature's SHA-256 (hex) is NativeData.SHA_APP_SIGNATURE, else 1. */
    public int checkAppSignature(Context context) throws PackageManager.NameNotFoundException {
        for (Signature signature : signatures(context)) {
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two uppercase hex digits, so a 32-byte SHA-256 digest gives 64
            // characters. A negative byte prints as its unsigned value, so -1 becomes FF.
            for (byte b : digest("SHA-256", signature)) hex.append(String.format("%02X", b));
            if (hex.toString().equalsIgnoreCase(NativeData.SHA_APP_SIGNATURE)) return 0;
        }
        return 1;
    }

    private Signature[] signatures(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // A null signatures array is treated as no certificates, so both checks then report no
        // match.
        return info.signatures == null ? new Signature[0] : info.signatures;
    }

    private byte[] digest(String algorithm, Signature signature) {
        try {
            return MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1 and SHA-256, so this only wraps the checked
            // exception for these callers.
            throw new IllegalStateException(e);
        }
    }
}
