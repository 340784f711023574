// Stand-in for the AnyLayer library (per.goweii.anylayer), written for this project from its calls; it is not AnyLayer.
package per.goweii.anylayer;

/** Where a popup layer sits against its target view. */
public final class Align {

    private Align() {
    }

    public enum Vertical {
        /** Under the target view. */
        BELOW
    }
}
