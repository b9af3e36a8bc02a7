package com.draradex.solarmanpro.event;

/**
 * EventBus event posted after a plant was deleted or unbound from the company: the plant's id and
 * name, so lists holding it can drop it.
 */
public class DeletePlantEvent {

    /**
     * Lists match the plant by id; the name is not used for matching.
     */
    private String id;
    private String name;

    public DeletePlantEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
