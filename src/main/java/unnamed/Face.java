/*
 * Holds one face as indices into a mesh's vertex array, draws edges as a three-tone line, and
 * derives an axis-aligned normal plus plane offset for collision. The axis field is shared state,
 * so signedDistance reads whichever normal computeAxis or computeAxisOriented last stored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A face limb
 */
public class Face
{
    public int[] indices;
    public Vec3 axis = new Vec3();

    public Face(int[] indices)
    {
        this.indices = indices;
    }

    /**
     * Draws the mesh
     */
    public final void drawEdges(Graphics g, Size[] projected)
    {
        // Two points give one segment; longer arrays are drawn as an open polyline over the whole
        // projected array, not this face's indices.
        if (projected.length > 2)
        {
            for (int i = 0; i < projected.length - 1; ++i)
            {
                // Each segment is drawn three times, shifted one and two pixels down-right, giving
                // a dark edge with two lighter bands.
                g.setColor(0x000000);
                g.drawLine(projected[i].width, projected[i].height, projected[i + 1].width, projected[i + 1].height);
                g.setColor(0xD29F15);
                g.drawLine(projected[i].width + 1, projected[i].height + 1, projected[i + 1].width + 1, projected[i + 1].height + 1);
                g.setColor(0xA09C9C);
                g.drawLine(projected[i].width + 2, projected[i].height + 2, projected[i + 1].width + 2, projected[i + 1].height + 2);
            }
        } else
        {
            g.setColor(0x000000);
            g.drawLine(projected[0].width, projected[0].height, projected[1].width, projected[1].height);
            g.setColor(0xD29F15);
            g.drawLine(projected[0].width + 1, projected[0].height + 1, projected[1].width + 1, projected[1].height + 1);
            g.setColor(0xA09C9C);
            g.drawLine(projected[0].width + 2, projected[0].height + 2, projected[1].width + 2, projected[1].height + 2);
        }
    }
    
    /**
     * Computes axis limb's halfspace for collision
     *
     * @param points mesh vertices
     */
    public final Vec3 computeAxis(Vec3[] points)
    {
        // Only the x and z parts of these edge vectors are compared, so the normal always lies on
        // the x or z axis.
        Vec3 bc = new Vec3(points[indices[1]], points[indices[2]]);
        Vec3 ba = new Vec3(points[indices[1]], points[indices[0]]);
       
        // Handle 180deg turn and parallel clipping (slices in maze walls)
        if (ba.x == bc.x)
        if(ba.z < bc.z)
        {
            axis.x = FixedMath.fromInt(1);
            axis.y = 0;
            axis.z = 0;
        } else
        {
            axis.x = FixedMath.fromInt(-1);
            axis.y = 0;
            axis.z = 0;
        } else if(ba.x < bc.x)
        {
            axis.x = 0;
            axis.y = 0;
            axis.z = FixedMath.fromInt(-1);
        } else
        {
            axis.x = 0;
            axis.y = 0;
            axis.z = FixedMath.fromInt(1);
        }
        
        return axis;
    }
    
    /**
     * Computes axis limb's halfspace for collision
     *
     * @param points mesh vertices
     */
    public final Vec3 computeAxisOriented(Vec3[] points, boolean invert)
    {
        // False yields the opposite sign of computeAxis in every case, flipping the face normal.
        if(invert) return computeAxis(points);
        
        Vec3 bc = new Vec3(points[indices[1]], points[indices[2]]);
        Vec3 ba = new Vec3(points[indices[1]], points[indices[0]]);
       
        // Handle 180deg turn and parallel clipping (slices in maze walls)
        if (ba.x == bc.x)
        if(ba.z < bc.z)
        {
            axis.x = FixedMath.fromInt(-1);
            axis.y = 0;
            axis.z = 0;
        } else
        {
            axis.x = FixedMath.fromInt(1);
            axis.y = 0;
            axis.z = 0;
        } else if(ba.x < bc.x)
        {
            axis.x = 0;
            axis.y = 0;
            axis.z = FixedMath.fromInt(1);
        } else
        {
            axis.x = 0;
            axis.y = 0;
            axis.z = FixedMath.fromInt(-1);
        }
        
        return axis;
    }

    /**
     * Calculates D of the limb's halfspace axis
     * <p>
     * @param points projected vertices
     */
    public final long signedDistance(Vec3[] points)
    {
        // D of the plane through the vertex at indices[1]; adding dot(center, axis) gives center's
        // signed distance, e.g. axis (1,0,0), vertex x=5, center x=8 gives 3.
        return -Vec3.dot(axis, points[indices[1]]);
    }
}
