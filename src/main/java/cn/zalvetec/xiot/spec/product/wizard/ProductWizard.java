/*
 * Describes a product setup wizard as a list of steps, each with an index, an image string and a
 * description, plus a lifecycle and creator and updater stamps. All setters are fluent and store
 * exactly what they are given. The step list is held by reference and stays null until steps(...)
 * is called, so readers must handle a missing list.
 */
package cn.zalvetec.xiot.spec.product.wizard;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import java.util.List;

public class ProductWizard {

    private List<Step> steps;
    private Lifecycle lifecycle;
    private Creator creator;
    private Updater updater;

    public List<Step> steps() {
        return steps;
    }

    public ProductWizard steps(List<Step> steps) {
        this.steps = steps;
        return this;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public ProductWizard lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * Same as the Lifecycle overload, but builds the value from text through Lifecycle.of.
     */
    public ProductWizard lifecycle(String value) {
        this.lifecycle = Lifecycle.of(value);
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductWizard creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductWizard updater(Updater updater) {
        this.updater = updater;
        return this;
    }

    /**
     * A single wizard step; nothing ties index to the step's position in the list, so two steps
     * may share an index or leave gaps between them.
     */
    public static class Step {
        private int index;
        private String image;
        private String description;

        public int index() {
            return index;
        }

        public Step index(int index) {
            this.index = index;
            return this;
        }

        public String image() {
            return image;
        }

        public Step image(String image) {
            this.image = image;
            return this;
        }

        public String description() {
            return description;
        }

        public Step description(String description) {
            this.description = description;
            return this;
        }
    }

}
