/*
 * Stand-in for the app's native library libnative-lib: WelcomeActivity's nine static native
 * getters. Each answers the value stored under its own name in the settings file
 * (SETTINGS_FILE, stubs/native/native.properties, set by the build), which the server stand-in
 * reads too; a name that is not there answers "".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#ifndef SETTINGS_FILE
#define SETTINGS_FILE "native.properties"
#endif

static jstring lookup(JNIEnv *env, const char *name) {
    char line[1024], value[1024] = "";
    size_t len = strlen(name);
    FILE *file = fopen(SETTINGS_FILE, "r");
    if (file != NULL) {
        while (fgets(line, sizeof line, file) != NULL) {
            if (line[0] == '#' || strncmp(line, name, len) != 0 || line[len] != '=') continue;
            strcpy(value, line + len + 1);
            value[strcspn(value, "\r\n")] = '\0';
            break;
        }
        fclose(file);
    }
    return (*env)->NewStringUTF(env, value);
}

#define GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_zennenor_sampark_view_WelcomeActivity_##name(JNIEnv *env, jclass type) { \
        return lookup(env, #name); \
    }

GETTER(getAlgorithmMethod)
GETTER(getEncryptionDescritionMethod)
GETTER(decodeKey)
GETTER(getKEY)
GETTER(hexKey)
GETTER(dataBaseName)
GETTER(tableName)
GETTER(isAllowedToProceed)
GETTER(isAllowedToProceedSHA)
