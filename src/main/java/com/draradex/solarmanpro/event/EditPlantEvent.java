package com.draradex.solarmanpro.event;

/**
 * EventBus event posted after a plant was edited. id is the plant id; name the new name ("" when
 * the name did not change, which tells PlantMainActivity to reload); address the new address, or
 * null when the edit was not about the address.
 */
public class EditPlantEvent {

    private String id;
    /**
     * "" means no new name, which tells PlantMainActivity to reload instead of renaming.
     */
    private String name;
    private String address;

    public EditPlantEvent(String id, String name) {
        // Leaves address null, marking an edit that was not about the address.
        this(id, name, null);
    }

    public EditPlantEvent(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
