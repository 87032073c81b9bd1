// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.Vec3: immutable double vector, only the members
// the mod calls (vanilla formulas).
package net.minecraft.world.phys;

public class Vec3 {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);

    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** directionFromRotation(xRot, yRot): the unit look vector for pitch and yaw in degrees. */
    public static Vec3 m_82498_(float xRot, float yRot) {
        // Uses Math.cos and Math.sin directly, whereas Minecraft computes these through the sine
        // lookup table in Mth, so results may differ in the last digits.
        float cosYaw = (float) Math.cos(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
        float sinYaw = (float) Math.sin(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
        float cosPitch = (float) -Math.cos(-xRot * ((float) Math.PI / 180F));
        float sinPitch = (float) Math.sin(-xRot * ((float) Math.PI / 180F));
        return new Vec3(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
    }

    /** horizontalDistanceSqr */
    public double m_165925_() {
        return f_82479_ * f_82479_ + f_82481_ * f_82481_;
    }

    /** scale */
    public Vec3 m_82490_(double f) {
        return new Vec3(f_82479_ * f, f_82480_ * f, f_82481_ * f);
    }

    /** add(x, y, z) */
    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    /** dot */
    public double m_82526_(Vec3 o) {
        return f_82479_ * o.f_82479_ + f_82480_ * o.f_82480_ + f_82481_ * o.f_82481_;
    }

    /** normalize: ZERO for a (near) zero vector, as vanilla. */
    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82556_());
        return length < 1.0E-4 ? f_82478_ : new Vec3(f_82479_ / length, f_82480_ / length, f_82481_ / length);
    }

    /** subtract(Vec3) */
    public Vec3 m_82546_(Vec3 o) {
        return new Vec3(f_82479_ - o.f_82479_, f_82480_ - o.f_82480_, f_82481_ - o.f_82481_);
    }

    /** add(Vec3) */
    public Vec3 m_82549_(Vec3 o) {
        return new Vec3(f_82479_ + o.f_82479_, f_82480_ + o.f_82480_, f_82481_ + o.f_82481_);
    }

    /** distanceTo */
    public double m_82554_(Vec3 o) {
        return Math.sqrt(m_82557_(o));
    }

    /** lengthSqr */
    public double m_82556_() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    /** distanceToSqr(Vec3) */
    public double m_82557_(Vec3 o) {
        double dx = o.f_82479_ - f_82479_;
        double dy = o.f_82480_ - f_82480_;
        double dz = o.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
