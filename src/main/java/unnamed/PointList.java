package unnamed;

/**
 * A simple array list mechanism with a (small)fixed initial capacity and a
 * growing capacity once full.
 */
public class PointList {
	public Vec3[] items;
	public int count = 0;

	public PointList(int capacity) {
		super();
		items = new Vec3[capacity];
	}

	/**
	 * Nulls every slot up to capacity, not just count.
	 */
	public final void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		this.count = 0;
	}

	/**
	 * Doubles capacity when full.
	 */
	public final void add(Vec3 element) {
		if (count == items.length) {
			Vec3[] bigger = new Vec3[items.length * 2];
			System.arraycopy(items, 0, bigger, 0, items.length);
			items = bigger;
			bigger = null;
		}
		items[count] = element;
		count++;
	}

	public final Vec3 get(int index) {
		// Checks only against capacity, so an index between count and capacity returns null.
		if (index >= items.length) {
			System.out.println("Gettign element " + index);
		}
		return items[index];
	}

	public final int size() {
		return count;
	}
}
