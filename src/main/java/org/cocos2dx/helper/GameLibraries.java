/*
 * Loads skia_android and then game when the class is initialised; getInstance lazily creates one
 * shared instance, and its first call triggers that loading.
 */
package org.cocos2dx.helper;

/**
 * 所有Native的访问都需要这个类来实例化
 */
public class GameLibraries {
	
	static {
		System.loadLibrary("skia_android");
		System.loadLibrary("game");
	}
	
	static GameLibraries libraries = null;
	
	GameLibraries(){
		
	}
	
	public static GameLibraries getInstance(){
		if(libraries == null){
			libraries = new GameLibraries();
		}
		return libraries;
	}
	
}
