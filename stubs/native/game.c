/*
 * Stand-in for the game's native library (libgame.so), whose C++ game can't be had here: every
 * native method that the Java declares writes what it received to android.util.Log under the tag
 * "game", so a run shows what the game heard.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void heard(JNIEnv *env, const char *msg)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_sdkhelper_XxWanHelper_DreamSDKNoticeHandle(JNIEnv *env, jclass cls, jint type, jint state, jstring info)
{
	const char *s = info ? (*env)->GetStringUTFChars(env, info, NULL) : "";
	size_t n = strlen(s) + 64;
	char *msg = malloc(n);
	snprintf(msg, n, "DreamSDKNoticeHandle type=%d state=%d info=%s", (int) type, (int) state, s);
	heard(env, msg);
	free(msg);
	if (info)
		(*env)->ReleaseStringUTFChars(env, info, s);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_helper_GameHelper_nativeResume(JNIEnv *env, jclass cls)
{
	heard(env, "nativeResume");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_helper_GameHelper_nativeHandleLowMemory(JNIEnv *env, jclass cls)
{
	heard(env, "nativeHandleLowMemory");
}
