package unnamed;

/**
 * A dynamic primitive of vector objects
 */
public class Collider2
{
    /**
     * Growable list of collision axes that evaluate fills.
     */
    public Vec3[] items;
    public int size = 0;
    
    /**
     * Creates a dynamic primitive of vector objects
     */
    public Collider2(int size)
    {
        items = new Vec3[size];
    }
    
    /**
     * Adds an element to the array
     */
    public final void add(Vec3 item)
    {
        // Capacity doubles when full. A starting size of 0 stays 0 after doubling, so it must be
        // at least 1.
        if (size == items.length)
        {
            Vec3[] expandedArray = new Vec3[items.length * 2];
            System.arraycopy(items, 0, expandedArray, 0, items.length);
            items = expandedArray;
            expandedArray = null;
        }
        items[size] = item;
        ++size;
    }
    
    /**
     * Retrieve a vector item
     */
    public final Vec3 get(int index)
    {
        // Only the capacity is checked. Indices between size and the capacity return null.
        if(index >= items.length) System.out.println("Gettign element " + index);
        return items[index];
    }
    
    /**
     * Gets the array length
     */
    public final int getSize()
    {
        return size;
    }

    /**
     * Clears all array items
     */
    public final void clear()
    {
        // Every slot is nulled, not just the first size ones.
        for(int i = 0; i < items.length; ++i)
            items[i] = null;
        size = 0;
    }
}
