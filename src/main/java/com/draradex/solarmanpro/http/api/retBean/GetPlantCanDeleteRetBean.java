package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response telling the current user's role on a plant; role "1" may delete the plant.
 */
public class GetPlantCanDeleteRetBean extends BaseRetBean {

    /**
     * Text, so compare with "1".equals(role), which also copes with a null role.
     */
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
