/*
 * Plain mutable record of an entity's id, y and z floats, x index and created flag.
 */
package com.galnovan.game.entity;

public class ObjectEntity {

	public String id;
	public float y;
	public float z;
	public int xIndex;
	public boolean created = false;
}
