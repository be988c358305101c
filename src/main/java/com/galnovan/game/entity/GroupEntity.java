/*
 * Groups object entities with two integer fields and tracks whether every member is marked
 * created, and reset clears each mark.
 */
package com.galnovan.game.entity;

import com.badlogic.gdx.utils.Array;

public class GroupEntity {
	
	public Array<ObjectEntity> ObjectEntityArray = new Array<ObjectEntity>();
	public int num;
	public int slope;
	
	/**
	 * An empty array counts as all created and returns true.
	 */
	public boolean allCreated() {
		for (int i = 0; i < ObjectEntityArray.size; i++)
			if (!ObjectEntityArray.get(i).created)
				return false;
		return true;
	}

	public void reset() {
		for (int i = 0; i < ObjectEntityArray.size; i++) {
			ObjectEntity e = ObjectEntityArray.get(i);
			e.created = false;
		}
	}
}
