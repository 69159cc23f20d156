/*
 * Represents one device, and the tree of child devices under it, as a spec instance whose services
 * are ServiceImage objects. Property reads and writes, action calls, event reports and change
 * notices arrive as operation objects carrying a did and a siid. Each is routed by finding the
 * node with that did anywhere in the subtree, then the service by siid, and handing the operation
 * on; if either lookup fails, the operation is marked with a status and description instead.
 * Children are linked through each node's children map, keyed by did, and are added either one at
 * a time by add(DeviceImage) or in bulk by add(List), which checks the batch for duplicates and
 * loops before linking. The did and summary must be set before routing or linking, since lookups
 * and parent matching read them.
 */
package cn.zalvetec.xiot.spec.image;

import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.DeviceInstance;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.shadow.Shadow;
import cn.zalvetec.xiot.spec.summary.Summary;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * device image, holds a device and its tree of child device images.
 */
public class DeviceImage extends DeviceInstance {
    /**
     * Key used to find this node in the tree and to match children's parentId; it stays null until
     * did(String) is called.
     */
    private String did;
    /**
     * Supplies the parentId used when linking and the online flag that online(boolean) toggles.
     */
    private Summary summary;
    /**
     * Holds direct children only, keyed by did; deeper descendants live in the children's own
     * maps.
     */
    private final Map<String, DeviceImage> children = new HashMap<>();

    /**
     * Marks a member of a batch passed to add(List) as already having a parent, so it is not
     * treated as a tree root. It is cleared at the start of each batch and set while linking.
     */
    private boolean parentFound = false;

    public DeviceImage(Urn urn) {
        super(urn);
    }

    /**
     * Services are keyed by iid, so a later service image with the same iid replaces an earlier
     * one.
     */
    public DeviceImage(Urn urn, Map<String, String> description, List<ServiceImage> serviceImages) {
        super(urn, description, null);
        for (Service service : serviceImages) {
            services().put(service.iid(), service);
        }
    }

    @Override
    public String toString() {
        return did;
    }

    public String did() {
        return did;
    }

    public Summary summary() {
        return summary;
    }

    public DeviceImage did(String did) {
        this.did = did;
        return this;
    }

    public DeviceImage summary(Summary summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Scans only this node's own services, not the children's. Properties that are not
     * PropertyImage, are not readable, or have no recorded operation are skipped.
     */
    public List<PropertyOperation> getLastPropertyOperations() {
        List<PropertyOperation> lastPropertyOperations = new ArrayList<>();

        for (final Service service : services().values()) {
            for (final Property<?> property : service.properties().values()) {
                if (property instanceof PropertyImage) {
                    final PropertyImage propertyImage = (PropertyImage) property;
                    if (propertyImage.readable() && propertyImage.lastOperation() != null) {
                        lastPropertyOperations.add(propertyImage.lastOperation());
                    }
                }
            }
        }
        return lastPropertyOperations;
    }

    /**
     * Every readable property of this node, whether or not it is a PropertyImage, becomes a
     * PropertyID made from this node's did, the service iid and the property iid.
     */
    public List<PropertyID> getReadablePropertyIDs() {
        List<PropertyID> propertyIDS = new ArrayList<>();

        for (Map.Entry<Integer, Service> serviceImageEntry : services().entrySet()) {
            int siid = serviceImageEntry.getKey();
            for (Map.Entry<Integer, Property<?>> propertyEntry : serviceImageEntry.getValue().properties().entrySet()) {
                int piid = propertyEntry.getKey();
                if (propertyEntry.getValue().readable()) {
                    propertyIDS.add(new PropertyID(did, siid, piid));
                }
            }
        }

        return propertyIDS;
    }

    /**
     * Sets the flag on this node and recursively on every descendant, so each node in the subtree
     * needs a summary.
     */
    public void online(boolean online) {
        summary().online(online);

        for (DeviceImage child : children.values()) {
            child.online(online);
        }
    }

    public void tryRead(Collection<PropertyOperation> propertyOperations) {
        for (PropertyOperation propertyOperation : propertyOperations) {
            tryRead(propertyOperation);
        }
    }

    /**
     * Failures are recorded on the operation rather than thrown: a did with no matching node gives
     * -502 (DEVICE_ID_NOT_EXIST), and a node without that siid gives -410 (SERVICE_NOT_FOUND). The
     * cast requires every service to be a ServiceImage.
     */
    public void tryRead(PropertyOperation propertyOperation) {
        DeviceImage child = getNode(propertyOperation.pid().did());

        if (child != null) {
            ServiceImage serviceImage = (ServiceImage) child.services().get(propertyOperation.pid().siid());
            if (serviceImage != null) {
                serviceImage.tryRead(propertyOperation);
            } else {
                propertyOperation.status(IotError.SERVICE_NOT_FOUND.status());
                propertyOperation.description("service not found");
            }
        } else {
            propertyOperation.status(IotError.DEVICE_ID_NOT_EXIST.status());
            propertyOperation.description("device not found, root: " + did);
        }
    }

    /**
     * Routed like tryRead, but hands the operation to the service's value check.
     */
    public void checkPropertyValue(PropertyOperation propertyOperation) {
        DeviceImage child = getNode(propertyOperation.pid().did());
        if (child != null) {
            ServiceImage serviceImage = (ServiceImage) child.services().get(propertyOperation.pid().siid());
            if (serviceImage != null) {
                serviceImage.checkPropertyValue(propertyOperation);
            } else {
                propertyOperation.status(IotError.SERVICE_NOT_FOUND.status());
                propertyOperation.description("service not found");
            }
        } else {
            propertyOperation.status(IotError.DEVICE_ID_NOT_EXIST.status());
            propertyOperation.description("device not found, root: " + did);
        }
    }

    public void tryWrite(Collection<PropertyOperation> propertyOperations, boolean checkFormat) {
        for (PropertyOperation propertyOperation : propertyOperations) {
            tryWrite(propertyOperation, checkFormat);
        }
    }

    /**
     * checkFormat is passed unchanged to the service image, which decides how to use it.
     */
    public void tryWrite(PropertyOperation propertyOperation, boolean checkFormat) {
        DeviceImage child = getNode(propertyOperation.pid().did());
        if (child != null) {
            ServiceImage serviceImage = (ServiceImage) child.services().get(propertyOperation.pid().siid());
            if (serviceImage != null) {
                serviceImage.tryWrite(propertyOperation, checkFormat);
            } else {
                propertyOperation.status(IotError.SERVICE_NOT_FOUND.status());
                propertyOperation.description("service not found");
            }
        } else {
            propertyOperation.status(IotError.DEVICE_ID_NOT_EXIST.status());
            propertyOperation.description("device not found, root: " + did);
        }
    }

    public void tryInvoke(Collection<ActionOperation> actionOperations) {
        for (ActionOperation actionOperation : actionOperations) {
            tryInvoke(actionOperation);
        }
    }

    /**
     * Routed by the action id's did and siid, with the same error codes as property operations.
     */
    public void tryInvoke(ActionOperation actionOperation) {
        DeviceImage child = getNode(actionOperation.aid().did());
        if (child != null) {
            ServiceImage serviceImage = (ServiceImage) child.services().get(actionOperation.aid().siid());
            if (serviceImage != null) {
                serviceImage.tryInvoke(actionOperation);
            } else {
                actionOperation.status(IotError.SERVICE_NOT_FOUND.status());
                actionOperation.description("service not found");
            }
        } else {
            actionOperation.status(IotError.DEVICE_ID_NOT_EXIST.status());
            actionOperation.description("device not found, root: " + did);
        }
    }

    /**
     * Routed by the event id's did and siid; the event's arguments are validated further down.
     */
    public void tryEventOccurred(EventOperation eventOperation) {
        DeviceImage child = getNode(eventOperation.eid().did());
        if (child != null) {
            ServiceImage serviceImage = (ServiceImage) child.services().get(eventOperation.eid().siid());
            if (serviceImage != null) {
                serviceImage.tryEventOccurred(eventOperation);
            } else {
                eventOperation.status(IotError.SERVICE_NOT_FOUND.status());
                eventOperation.description("service not found");
            }
        } else {
            eventOperation.status(IotError.DEVICE_ID_NOT_EXIST.status());
            eventOperation.description("device not found, root: " + did);
        }
    }

    /**
     * Unlike the routed methods, this ignores the pid's did and looks up the siid only among this
     * node's own services, so results for a child device must be given to that child directly.
     */
    public void onGetProperties(Collection<PropertyOperation> propertyOperations) {
        for (PropertyOperation propertyOperation : propertyOperations) {
            ServiceImage serviceImage = (ServiceImage) services().get(propertyOperation.pid().siid());
            if (serviceImage != null) {
                serviceImage.update(propertyOperation);
            } else {
                propertyOperation.status(IotError.SERVICE_NOT_FOUND.status());
                propertyOperation.description("service not found");
            }
        }
    }

    public void onPropertiesChanged(List<PropertyOperation> propertyOperations) {
        for (PropertyOperation propertyOperation : propertyOperations) {
            onPropertyChanged(propertyOperation);
        }
    }

    /**
     * Uses the same routing as tryRead and ends in the service's change handler. Errors mark only
     * the individual operation, so one bad entry does not stop the rest of the list.
     */
    private void onPropertyChanged(PropertyOperation propertyOperation) {
        DeviceImage child = getNode(propertyOperation.pid().did());
        if (child != null) {
            ServiceImage serviceImage = (ServiceImage) child.services().get(propertyOperation.pid().siid());
            if (serviceImage != null) {
                serviceImage.onPropertyChanged(propertyOperation);
            } else {
                propertyOperation.status(IotError.SERVICE_NOT_FOUND.status());
                propertyOperation.description("service not found");
            }
        } else {
            propertyOperation.status(IotError.DEVICE_ID_NOT_EXIST.status());
            propertyOperation.description("device not found, root: " + did);
        }
    }

    /**
     * Returns the live map, so changes made through it alter the tree.
     */
    public Map<String, DeviceImage> children() {
        return children;
    }

    /**
     * Links a batch in three steps: validate it, link its members to each other, then attach each
     * resulting root whose parentId is this did. It returns the attached nodes together with all
     * their descendants. For example, with this did gw and a batch A(parent gw), B(parent A),
     * C(parent X), B is linked under A, the roots are A and C, only A is attached, and the result
     * is [A, B], so C is dropped. A rejected batch is printed and yields an empty list.
     */
    public List<DeviceImage> add(List<DeviceImage> children) {
        List<DeviceImage> devices = new ArrayList<>();
        try {
            checkNode(children);
            final List<DeviceImage> trees = createTrees(children);
            for (final DeviceImage child : trees) {
                // Both loops rely on parentFound: the first loop marks the roots attached here, so
                // the second collects only those.
                if (did.equals(child.summary.parentId())) {
                    child.parentFound = true;
                    this.children.put(child.did, child);
                }
            }
            for (final DeviceImage child : trees) {
                if (child.parentFound) {
                    devices.addAll(child.getAll());
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * Throws RuntimeException for a batch that repeats a did or whose parent links form a cycle.
     */
    private void checkNode(List<DeviceImage> devices) {
        Map<String, DeviceImage> deviceMap = new HashMap<>();
        for (final DeviceImage device : devices) {
            deviceMap.put(device.did, device);
        }
        // A map keyed by did ends up smaller than the list exactly when some did appears twice.
        if (devices.size() != deviceMap.size()) {
            throw new RuntimeException("invalid tree: did appeared more than once");
        }
        for (DeviceImage device : devices) {
            Map<String, DeviceImage> checked = new HashMap<>();
            // Follows each device's parent chain through the batch until it reaches this did or a
            // parent outside the batch. Meeting a did already seen on the walk means a loop: A
            // with parent B and B with parent A walks A, B, A and throws.
            while (device != null && !did.equals(device.summary.parentId())) {
                if (checked.containsKey(device.did)) {
                    throw new RuntimeException("invalid tree: tree looped");
                }
                checked.put(device.did, device);
                device = deviceMap.get(device.summary.parentId());
            }
        }
    }

    /**
     * Pre-order: the node itself first, then each child's subtree.
     */
    private List<DeviceImage> getAll() {
        final List<DeviceImage> images = new ArrayList<>();
        images.add(this);
        for (final DeviceImage value : children.values()) {
            images.addAll(value.getAll());
        }
        return images;
    }

    /**
     * Compares every pair once in both directions, links the child under its parent and marks the
     * child, then returns the unmarked members as tree roots. A batch of n members takes n(n-1)/2
     * comparisons.
     */
    private List<DeviceImage> createTrees(List<DeviceImage> children) {
        for (final DeviceImage tree : children) {
            tree.parentFound = false;
        }

        int size = children.size();
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                DeviceImage tree1 = children.get(i);
                DeviceImage tree2 = children.get(j);
                if (tree1.did.equals(tree2.did)) {
                    continue;
                }
                if (tree1.did.equals(tree2.summary.parentId())) {
                    tree2.parentFound = true;
                    tree1.children.put(tree2.did, tree2);
                } else if (tree2.did.equals(tree1.summary.parentId())) {
                    tree1.parentFound = true;
                    tree2.children.put(tree1.did, tree1);
                }
            }
        }

        final List<DeviceImage> trees = new ArrayList<>();
        for (final DeviceImage tree : children) {
            if (!tree.parentFound) {
                trees.add(tree);
            }
        }
        return trees;
    }

    /**
     * Attaches the image under the node in this subtree whose did equals its parentId, replacing
     * any child already stored under the same did. Returns false when no such node exists or
     * getParent rejects the link.
     */
    public boolean add(DeviceImage deviceImage) {
        DeviceImage node = getParent(deviceImage);
        if (node != null) {
            node.children.put(deviceImage.did, deviceImage);
            return true;
        }
        return false;
    }

    /**
     * Searches direct children first, then depth-first through their subtrees, and returns the
     * detached node with its own descendants still linked to it. The root itself is never removed,
     * and an unknown did returns null.
     */
    public DeviceImage remove(String did) {
        if (children.containsKey(did)) {
            return children.remove(did);
        }
        for (DeviceImage t : children.values()) {
            DeviceImage deleted = t.remove(did);
            if (deleted != null) {
                return deleted;
            }
        }
        return null;
    }

    /**
     * Depth-first search: it checks this node, then the direct children map as a fast path, then
     * each child's subtree. A null did always yields null.
     */
    public DeviceImage getNode(String did) {
        if (did == null) {
            return null;
        }
        if (did.equals(this.did)) {
            return this;
        }
        DeviceImage child = children.get(did);
        if (child != null) {
            return child;
        }
        for (DeviceImage deviceImage : children.values()) {
            DeviceImage result = deviceImage.getNode(did);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Refuses an empty did, a missing or empty parentId, or a device naming itself as its parent;
     * otherwise it searches for the parent across this whole subtree.
     */
    private DeviceImage getParent(DeviceImage deviceImage) {
        if (deviceImage.did.isEmpty()) {
            return null;
        }
        if (deviceImage.summary.parentId() == null) {
            return null;
        }
        if (deviceImage.summary.parentId().isEmpty()) {
            return null;
        }
        if (deviceImage.did().equals(deviceImage.summary.parentId())) {
            return null;
        }
        return getNode(deviceImage.summary.parentId());


    }

    /**
     * Lists the current values of the named node's readable PropertyImage properties, tagging each
     * with the root string as given. An unknown did gives an empty list.
     */
    public List<Shadow> getShadow(String root) {
        List<Shadow> shadows = new ArrayList<>();
        DeviceImage node = getNode(root);

        if (node != null) {
            for (Service service : node.services().values()) {
                for (Property<?> property : service.properties().values()) {
                    if (property instanceof PropertyImage && property.readable()) {
                        shadows.add(new Shadow(root, service.iid(), property.iid(), property.getValue()));
                    }
                }
            }
        }
        return shadows;
    }
}
