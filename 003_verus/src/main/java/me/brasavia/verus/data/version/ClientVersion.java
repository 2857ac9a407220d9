package me.brasavia.verus.data.version;

/**
 * The client versions, oldest first.
 */
public enum ClientVersion {
    /**
     * after and before compare ordinals, so versions must stay in release order;
     * VERSION_UNSUPPORTED, last, is after all.
     */
    V1_7, V1_8, V1_9, V1_13, V1_17, VERSION_UNSUPPORTED;

    // added for checks (001)
    public boolean after(ClientVersion version) {
        return this.ordinal() > version.ordinal();
    }

    public boolean before(ClientVersion version) {
        return this.ordinal() < version.ordinal();
    }

    // for commands: the version as players write it, e.g. 1.8
    public String getName() {
        // V1_8 gives 1.8.
        return this == VERSION_UNSUPPORTED ? this.name() : this.name().substring(1).replace('_', '.');
    }
}
