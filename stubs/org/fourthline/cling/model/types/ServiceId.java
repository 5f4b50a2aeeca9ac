// Stand-in for Cling's org.fourthline.cling.model.types.ServiceId (not the real library): a service identifier (namespace and id), compared by value.
package org.fourthline.cling.model.types;

public class ServiceId {

    private final String namespace;
    private final String id;

    public ServiceId(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceId)) {
            return false;
        }
        ServiceId other = (ServiceId) o;
        return namespace.equals(other.namespace) && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + id.hashCode();
    }
}
