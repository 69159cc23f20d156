/*
 * Describes a product manual as a list of pages, each with an index and a URL, plus a lifecycle
 * and creator and updater stamps. Every setter stores its argument and returns this for chaining.
 * The page list is kept by reference, not copied, so later changes the caller makes to that list
 * show through pages().
 */
package cn.zalvetec.xiot.spec.product.manual;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import java.util.List;

public class ProductManual {

    private List<Page> pages;
    private Lifecycle lifecycle;
    private Creator creator;
    private Updater updater;

    public List<Page> pages() {
        return pages;
    }

    public ProductManual pages(List<Page> pages) {
        this.pages = pages;
        return this;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public ProductManual lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * Converts the text through Lifecycle.of, so the manual can be filled from a string field.
     */
    public ProductManual lifecycle(String value) {
        this.lifecycle = Lifecycle.of(value);
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductManual creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductManual updater(Updater updater) {
        this.updater = updater;
        return this;
    }

    /**
     * One manual page; index is a plain int with no range check and is 0 if never set, so ordering
     * pages is left to the caller.
     */
    public static class Page {
        private int index;
        private String url;

        public int index() {
            return index;
        }

        public Page index(int index) {
            this.index = index;
            return this;
        }

        public String url() {
            return url;
        }

        public Page url(String url) {
            this.url = url;
            return this;
        }
    }
}
