// Stand-in for Cling's org.fourthline.cling.support.model.PersonWithRole (not the real library): a named person with a role, e.g. an artist who is the "Performer".
package org.fourthline.cling.support.model;

public class PersonWithRole {

    private final String name;
    private final String role;

    public PersonWithRole(String name, String role) {
        this.name = name;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
