// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.AABB: immutable axis-aligned box, only the members
// the mod calls plus the corner fields and intersects that the level's entity queries use.
package net.minecraft.world.phys;

public class AABB {
    /** minX, minY, minZ, maxX, maxY, maxZ */
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 from, Vec3 to) {
        this(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_);
    }

    /** expandTowards(Vec3): grows the box on the side the vector points to. */
    public AABB m_82369_(Vec3 delta) {
        double minX = f_82288_, minY = f_82289_, minZ = f_82290_;
        double maxX = f_82291_, maxY = f_82292_, maxZ = f_82293_;
        if (delta.f_82479_ < 0) minX += delta.f_82479_; else maxX += delta.f_82479_;
        if (delta.f_82480_ < 0) minY += delta.f_82480_; else maxY += delta.f_82480_;
        if (delta.f_82481_ < 0) minZ += delta.f_82481_; else maxZ += delta.f_82481_;
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** move(Vec3) */
    public AABB m_82383_(Vec3 delta) {
        return new AABB(f_82288_ + delta.f_82479_, f_82289_ + delta.f_82480_, f_82290_ + delta.f_82481_,
                f_82291_ + delta.f_82479_, f_82292_ + delta.f_82480_, f_82293_ + delta.f_82481_);
    }

    /** inflate(double) */
    public AABB m_82400_(double r) {
        return new AABB(f_82288_ - r, f_82289_ - r, f_82290_ - r, f_82291_ + r, f_82292_ + r, f_82293_ + r);
    }

    /** intersects(AABB): open-interval overlap on every axis, as vanilla. */
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_
                && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> ["
                + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
