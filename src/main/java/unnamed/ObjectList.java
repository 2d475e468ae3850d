/*
 * Growable array of MapObjects: add doubles the array when it is full, and removals shift later
 * items left to keep them packed in items[0..count-1].
 */
package unnamed;

public class ObjectList {
	public MapObject[] items;
	public int count = 0;

	public ObjectList(int capacity) {
		super();
		items = new MapObject[capacity];
	}
	public final void add(MapObject element) {
		if (count == items.length) {
			MapObject[] bigger = new MapObject[items.length * 2];
			System.arraycopy(items, 0, bigger, 0, items.length);
			items = bigger;
			bigger = null;
		}
		items[count] = element;
		count++;
	}

	public final MapObject get(int index) {
		if (index >= items.length) {
			System.out.println("Getting element " + index);
		}
		return items[index];
	}

	public final int size() {
		return count;
	}

	public final int getCount() {
		return count;
	}
	
	/**
	 * The slot past the new end keeps its old reference until a later add overwrites it.
	 */
	public final void removeAt(int index) {
		items[index] = null;
		for(int i=index;i<this.getCount()-1;i++) {
			items[i] = items[i+1];
		}
		this.count = this.getCount()-1;
	}
	
	/**
	 * Matches by reference and removes only the first match.
	 */
	public final void remove(MapObject object) {
		for (int i=0;i<this.getCount();i++) {
			if (items[i] == object) {
				removeAt(i);
				break;
			}
		}
	}
}
