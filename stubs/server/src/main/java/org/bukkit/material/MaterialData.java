// Stand-in for the Bukkit API: a material with its data byte.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return this.type;
    }

    public byte getData() {
        return this.data;
    }
}
