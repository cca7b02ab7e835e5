/*
 * Stand-in for the game's libskia_android.so, which the game library needs loaded first: the Java
 * declares none of its methods, so it holds nothing.
 */
