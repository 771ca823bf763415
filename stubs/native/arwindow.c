/*
 * Stand-in for libARWindow.so, the AR app's native library (QCAR tracking and GL rendering of the
 * scenes), which is not in the tree. It is plain: it renders nothing and tracks nothing, and
 * answers so that BraneLorCard's start-up chain runs (tracker inited and loaded, camera started).
 * BRANELOR_AR_TRACKED=<index> makes that target count as tracked while the camera runs; the
 * first tracked frame then asks the renderer to load the target's scene (setLoadScnRes).
 * BRANELOR_AR_NOFOCUS set makes the device report no focus modes.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libARWindow.so arwindow.c
 */
#include <jni.h>
#include <stdlib.h>

#define FN(cls, name) Java_com_branelor_client_arwindow_##cls##_##name
#define MAX_SCENES 60

static int camera_running = 0;
static int scene_loaded[MAX_SCENES];

static int tracked_index(void)
{
	const char *s = getenv("BRANELOR_AR_TRACKED");
	int idx = (s && *s) ? atoi(s) : -1;
	return (camera_running && idx >= 0 && idx < MAX_SCENES) ? idx : -1;
}

static jboolean focus_supported(void)
{
	return getenv("BRANELOR_AR_NOFOCUS") == NULL;
}

/* ---- BraneLorCard ---- */
JNIEXPORT jint JNICALL FN(BraneLorCard, initTracker)(JNIEnv *env, jobject thiz) { return 1; }
JNIEXPORT jint JNICALL FN(BraneLorCard, loadTrackerData)(JNIEnv *env, jobject thiz, jstring path) { return 1; }
JNIEXPORT void JNICALL FN(BraneLorCard, deinitTracker)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL FN(BraneLorCard, destroyTrackerData)(JNIEnv *env, jobject thiz) {}

JNIEXPORT jboolean JNICALL FN(BraneLorCard, startCamera)(JNIEnv *env, jobject thiz, jint mode, jint tracker, jint dir)
{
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
	return focus_supported();
}

JNIEXPORT jboolean JNICALL FN(BraneLorCard, autofocus)(JNIEnv *env, jobject thiz) { return focus_supported(); }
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
	return idx == tracked_index() ? JNI_TRUE : JNI_FALSE;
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
	int idx = tracked_index();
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
