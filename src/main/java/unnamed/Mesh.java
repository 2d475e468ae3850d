package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wireframe model definition and transforms
 */
public class Mesh implements Model
{
    public Vec3[] points;
    public Vec3[] projected;
    public Size[] screenPoints;
    public Face[] limbs;
    public Matrix4 solver = new Matrix4();
    //
    public final static long limit = FixedMath.fromInt(9);
    
    /**
     * Create an object mesh
     */
    public Mesh(Vec3[] points, Face[] limbs, boolean faceInside)
    {
        new Size();
        // Mesh geometry is set only by the constructor arguments; the solver starts from reset.
        solver.reset();
        this.points = points;
        this.limbs = limbs;
        projected = new Vec3[this.points.length];
        screenPoints = new Size[this.points.length];

        for (int i = 0; i < this.points.length; ++i)
        {
            projected[i] = new Vec3();
            screenPoints[i] = new Size();
        }

        // Axes are computed only for meshes with more than three points. Smaller meshes keep the
        // axes their faces were built with.
        if (this.points.length > 3)
        {
            applyLimbs(faceInside);
        }
    }
    
    /**
     * Applies mesh halfspace surfaces
     */
    public final void applyLimbs(boolean inside)
    {
        for (int i = 0; i < limbs.length; ++i)
        {
            // The inside flag is passed as invert, so true gives computeAxis's signs.
            limbs[i].computeAxisOriented(points, inside);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="mesh functions">
    
    /**
     * Draws the mesh
     */
    public final void render(Vec3 center, Offset offset, Size reuse, Camera view, Graphics g, Image reticle)
    {
        updateProjection(center, offset, view);
        drawLimbs(g);
    }

    /**
     * Transforms points orientation
     */
    public final void updateProjection(Vec3 center, Offset offset, Camera view)
    {

        // The solver is reset on every call so rotations do not pile up across frames. X rotation,
        // Y rotation and then the center are applied in that order.
        solver.reset();
        solver.rotateAboutX(offset.offsetX);
        solver.rotateAboutY(offset.offsetY);
        solver.accumulateAngles(center.x, center.y, center.z);

        for (int i = 0; i < points.length; ++i)
        {
            // projected is what evaluate and evaluateTarget read, so collisions reflect the most
            // recent render.
            solver.transformPoint(points[i], projected[i]);
            view.project(projected[i], screenPoints[i]);
        }
    }

    /**
     * Draws the mesh
     */
    public final void drawLimbs(Graphics g)
    {
        for (int i = 0; i < limbs.length; ++i)
        {
            limbs[i].drawEdges(g, screenPoints);
        }
    }
    
    /**
     * Clips the player and mesh
     *
     * @param center player center
     * @param facing player facing direction
     * @param frame array to populate with each colliding surface
     *
     * @return Phase enum
     */
    public final int evaluate(Vec3 center, long tolerance, Vec3 facing, Collider2 frame)
    {
        int result = Phase.START;
        for (int i = 0; i < limbs.length; ++i)
        {
            Face limb = limbs[i]; //unpack
            long signed_d = limb.signedDistance(projected);
            signed_d += Vec3.dot(center, limb.axis);

            // Below -9 the center lies clearly outside one face plane. That is taken to mean no
            // overlap, so the call returns at once; axes already added to frame stay there.
            if (FixedMath.toInt(signed_d) < -9)
            {
                return Phase.FINISHED; // Clearance or FinishedState;
            } else if (FixedMath.toInt(signed_d) < 9)
            {
                // Within ±9, an axis is recorded only when facing points into it (negative dot).
                // Moving away or along the face adds nothing.
                if (Vec3.dot(limb.axis, facing) < 0) // oblique or parallel
                {
                    frame.add(limb.axis);
                    result = Phase.RUNNING;
                }
            }
        }

        return result; //Accumulated result
    }

    /**
     * Clips against the limb of the given direction
     */
    public final int evaluateTarget(Vec3 center, Vec3 dest, Collider2 frame, int axis)
    {
        int result = Phase.START;
        Face limb;
        
        // FRONT, RIGHT and LEFT use limbs 1, 3 and 4, and anything else uses limb 2. Limb 0 is
        // never tested, and at least five limbs are required.
        if(axis == Dir.FRONT) limb = limbs[1];
        else if(axis == Dir.RIGHT) limb = limbs[3];
        else if(axis == Dir.LEFT) limb = limbs[4];
        else limb = limbs[2];

        long signed_d = limb.signedDistance(projected);
        signed_d += Vec3.dot(center, limb.axis);

        // Fixed-point values are compared directly against limit, unlike evaluate's integer test.
        if (signed_d < -limit)
        {
            result = Phase.FINISHED; // Clearance or FinishedState;
        } else if (signed_d < limit)
        {
            if (Vec3.dot(limb.axis, dest) < 0) // oblique or parallel
            {
                frame.add(limb.axis);
                result = Phase.RUNNING;
            }
        }
        
        return result;
    }
    
    /**
     * Checks if the game element was caught/collected (never for a mesh)
     *
     * @param center player center
     *
     * @return No
     */
    public final boolean tryCatch(Vec3 center, long tolerance)
    {
        return false;
    }

    /**
     * Render the game element, with position offset, or pivot point (does nothing)
     */
    public final void renderHighlight(Vec3 center, Offset offset, Size reuse,
        Camera view, Graphics g, Image reticle)
    {
       
    }
//</editor-fold>
}
