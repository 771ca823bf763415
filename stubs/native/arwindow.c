/*
 * Stand-in for libARWindow.so, the AR app's native library (QCAR tracking and GL rendering of the
 * scenes), which is not in the tree. It is plain: it renders nothing, and answers so that
 * BraneLorCard's start-up chain runs (tracker inited, camera started). Settings, read as Java
 * system properties (System.setProperty in a test, or -D on the command line):
 *   branelor.ar.tracked=<index>  that target counts as tracked while the camera runs (by default
 *                                nothing is tracked); its first tracked frame asks the renderer to
 *                                load the target's scene (setLoadScnRes).
 *   branelor.ar.nofocus          set: the device reports no focus modes.
 *   branelor.ar.nocamera         set: the camera fails to start.
 * loadTrackerData fails (-1) when the data set file it is given does not exist.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libARWindow.so arwindow.c
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(cls, name) Java_com_branelor_client_arwindow_##cls##_##name
#define MAX_SCENES 60

static int camera_running = 0;
static int scene_loaded[MAX_SCENES];

/* The system property's value as an int, def when it is not set */
static int setting(JNIEnv *env, const char *name, int def)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
	const char *s;
	int res;

	if (val == NULL)
		return def;
	s = (*env)->GetStringUTFChars(env, val, NULL);
	res = atoi(s);
	(*env)->ReleaseStringUTFChars(env, val, s);
	return res;
}

static int tracked_index(JNIEnv *env)
{
	int idx = setting(env, "branelor.ar.tracked", -1);
	return (camera_running && idx >= 0 && idx < MAX_SCENES) ? idx : -1;
}

static jboolean focus_supported(JNIEnv *env)
{
	return setting(env, "branelor.ar.nofocus", -1) == -1;
}

/* ---- BraneLorCard ---- */
JNIEXPORT jint JNICALL FN(BraneLorCard, initTracker)(JNIEnv *env, jobject thiz) { return 1; }

JNIEXPORT jint JNICALL FN(BraneLorCard, loadTrackerData)(JNIEnv *env, jobject thiz, jstring path)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	FILE *f = fopen(p, "r");

	(*env)->ReleaseStringUTFChars(env, path, p);
	if (f == NULL)
		return -1;
	fclose(f);
	return 1;
}

JNIEXPORT void JNICALL FN(BraneLorCard, deinitTracker)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL FN(BraneLorCard, destroyTrackerData)(JNIEnv *env, jobject thiz) {}

JNIEXPORT jboolean JNICALL FN(BraneLorCard, startCamera)(JNIEnv *env, jobject thiz, jint mode, jint tracker, jint dir)
{
	if (setting(env, "branelor.ar.nocamera", -1) != -1)
		return JNI_FALSE;
	camera_running = 1;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(BraneLorCard, stopCamera)(JNIEnv *env, jobject thiz, jint tracker) { camera_running = 0; }

JNIEXPORT void JNICALL FN(BraneLorCard, initApplicationNative)(JNIEnv *env, jobject thiz, jint w, jint h) {}

JNIEXPORT void JNICALL FN(BraneLorCard, deinitApplicationNative)(JNIEnv *env, jobject thiz)
{
	int i;
	camera_running = 0;
	for (i = 0; i < MAX_SCENES; i++)
		scene_loaded[i] = 0;
}

JNIEXPORT void JNICALL FN(BraneLorCard, release)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL FN(BraneLorCard, setProjectionMatrix)(JNIEnv *env, jobject thiz, jfloat n, jfloat f) {}

/* true when the device supports the mode (0 normal, 1 continuous auto) */
JNIEXPORT jboolean JNICALL FN(BraneLorCard, setFocusMode)(JNIEnv *env, jobject thiz, jint mode)
{
	return focus_supported(env);
}

JNIEXPORT jboolean JNICALL FN(BraneLorCard, autofocus)(JNIEnv *env, jobject thiz) { return focus_supported(env); }
JNIEXPORT void JNICALL FN(BraneLorCard, setActivityPortraitMode)(JNIEnv *env, jobject thiz, jboolean portrait) {}

JNIEXPORT jboolean JNICALL FN(BraneLorCard, isTapOnScreenInsideTarget)(JNIEnv *env, jobject thiz, jint id, jfloat x, jfloat y)
{
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(BraneLorCard, isloadingScene)(JNIEnv *env, jobject thiz) { return JNI_FALSE; }
JNIEXPORT void JNICALL FN(BraneLorCard, onQCARInitializedNative)(JNIEnv *env, jobject thiz) {}
JNIEXPORT jboolean JNICALL FN(BraneLorCard, updateSceneObjectStatus)(JNIEnv *env, jobject thiz, jint scn, jint obj) { return JNI_TRUE; }
JNIEXPORT void JNICALL FN(BraneLorCard, setPhotoTakingPose)(JNIEnv *env, jobject thiz, jint scn, jint obj, jint pose) {}
JNIEXPORT void JNICALL FN(BraneLorCard, updatePoseIdList)(JNIEnv *env, jobject thiz, jintArray ids) {}
JNIEXPORT void JNICALL FN(BraneLorCard, setWorkingFolder)(JNIEnv *env, jobject thiz, jstring folder) {}
JNIEXPORT void JNICALL FN(BraneLorCard, setTrackerName)(JNIEnv *env, jobject thiz, jint idx, jstring name) {}

/* ---- AppRenderer ---- */
JNIEXPORT jboolean JNICALL FN(AppRenderer, isTracking)(JNIEnv *env, jobject thiz, jint idx)
{
	return idx == tracked_index(env) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL FN(AppRenderer, getReadySceneIdx)(JNIEnv *env, jobject thiz) { return -1; }

JNIEXPORT void JNICALL FN(AppRenderer, setVideoDimensions)(JNIEnv *env, jobject thiz, jint idx, jfloat w, jfloat h, jfloatArray mtx) {}
JNIEXPORT void JNICALL FN(AppRenderer, setStatus)(JNIEnv *env, jobject thiz, jint player, jint state) {}

/* The GL texture name the player's SurfaceTexture is made on */
JNIEXPORT jint JNICALL FN(AppRenderer, getVideoTextureID)(JNIEnv *env, jobject thiz, jint player) { return player + 1; }

JNIEXPORT void JNICALL FN(AppRenderer, requestUnloadSceneResource)(JNIEnv *env, jobject thiz, jint scn)
{
	if (scn >= 0 && scn < MAX_SCENES)
		scene_loaded[scn] = 0;
}

JNIEXPORT void JNICALL FN(AppRenderer, registerTex)(JNIEnv *env, jobject thiz, jint tex) {}
JNIEXPORT void JNICALL FN(AppRenderer, loadSceneResource)(JNIEnv *env, jobject thiz, jint scn) {}
JNIEXPORT void JNICALL FN(AppRenderer, unloadSceneResource)(JNIEnv *env, jobject thiz, jint scn) {}
JNIEXPORT void JNICALL FN(AppRenderer, initRendering)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL FN(AppRenderer, updateRendering)(JNIEnv *env, jobject thiz, jint w, jint h) {}

/* Draws nothing; returns whether a target is tracked, asking once for its scene to be loaded */
JNIEXPORT jboolean JNICALL FN(AppRenderer, renderFrame)(JNIEnv *env, jobject thiz, jlong time, jint alignment)
{
	int idx = tracked_index(env);
	if (idx < 0)
		return JNI_FALSE;

	if (!scene_loaded[idx]) {
		jmethodID mid = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "setLoadScnRes", "(I)V");
		scene_loaded[idx] = 1;
		if (mid)
			(*env)->CallVoidMethod(env, thiz, mid, idx);
	}
	return JNI_TRUE;
}

/* ---- ScnObjStatusSection ---- */
JNIEXPORT jboolean JNICALL FN(ScnObjStatusSection, updateSceneObjectStatus)(JNIEnv *env, jobject thiz, jint scn, jint obj)
{
	return JNI_TRUE;
}
