/*
 * Declares a class with no members, so it holds no state.
 */
package com.rensara.minisokoban.animations;

public class PuzzleUtils {

}
