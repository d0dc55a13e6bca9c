// Stand-in for Minecraft's AbstractHorseEntity (intermediary class_1496): a rideable animal that is
// tamed by riding and can wear a saddle.
package net.minecraft;

public abstract class class_1496 extends class_1429 implements class_5146 {
    private boolean tame;
    private boolean saddled;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) {
        super(type, world);
    }

    /** isTame() */
    public boolean method_6727() {
        return tame;
    }

    /** setTame(tame) */
    public void method_6766(boolean tame) {
        this.tame = tame;
    }

    /** isSaddled() */
    @Override
    public boolean method_6725() {
        return saddled;
    }

    /** Stage: puts a saddle on, or takes it off. */
    public void setSaddled(boolean saddled) {
        this.saddled = saddled;
    }
}
