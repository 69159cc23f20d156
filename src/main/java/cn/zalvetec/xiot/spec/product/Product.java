/*
 * Groups a product's basic data, controller and instance as public fields with no accessors; any
 * of them may be null.
 */
package cn.zalvetec.xiot.spec.product;

import cn.zalvetec.xiot.spec.product.basic.ProductBasic;
import cn.zalvetec.xiot.spec.product.controller.ProductController;
import cn.zalvetec.xiot.spec.product.instance.ProductInstance;

public class Product {
    public ProductBasic basic;
    public ProductController controller;
    public ProductInstance instance;
}
