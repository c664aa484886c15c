/*
 * Stand-in for libudbopensdkjni, the native library of the UDB account login SDK.
 * OpenUdbSdk loads it in its static block (System.loadLibrary("udbopensdkjni")) but declares no
 * native method, so the library is empty. The build compiles it with gcc -shared -fPIC into
 * libudbopensdkjni.so on java.library.path.
 */
