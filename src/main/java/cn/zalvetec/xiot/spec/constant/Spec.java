/*
 * Collects the JSON key names and fixed values that spec documents use, so readers and writers
 * share one spelling for each field. Interface fields are implicitly public static final.
 */
package cn.zalvetec.xiot.spec.constant;

/**
 * 规范常量。
 * <p>定义规范文件中使用的字段名和常量值。</p>
 */
public interface Spec {

  String NAMESPACE = "namespace";

  String DESCRIPTION = "description";

  /**
   * The three locale tags here are values, not field names like the surrounding constants. They
   * pair with the description key.
   */
  String DESCRIPTION_ZH_CN = "zh-CN";

  String DESCRIPTION_EN_US = "en-US";

  String DESCRIPTION_ZH_TW = "zh-TW";

  String TYPE = "type";

  String VALUE = "value";

  String VALUES = "values";

  /**
   * The JSON keys use hyphenated lower case, such as default-value, while the Java names use
   * underscores.
   */
  String DEFAULT_VALUE = "default-value";

  String NAME = "name";

  String VISIBILITY = "visibility";

  String FORMAT = "format";

  String UNIT = "unit";

  String VALUE_RANGE = "value-range";

  String VALUE_LIST = "value-list";

  String VALUE_LENGTH = "value-length";

  String ACCESS = "access";

  String CATEGORY = "category";

  String SIZE = "size";

  String ELEMENT = "element";

  String MEMBERS = "members";

  String REPEAT = "repeat";

  String IN = "in";

  String OUT = "out";

  String PROPERTIES = "properties";

  String ACTIONS = "actions";

  String EVENTS = "events";

  /**
   * Services list their property, action and event types in required and optional pairs, and each
   * pair has its own key.
   */
  String REQUIRED_PROPERTIES = "required-properties";

  String OPTIONAL_PROPERTIES = "optional-properties";

  String REQUIRED_ACTIONS = "required-actions";

  String OPTIONAL_ACTIONS = "optional-actions";

  String REQUIRED_EVENTS = "required-events";

  String OPTIONAL_EVENTS = "optional-events";

  String PROPERTY = "property";

  String SERVICES = "services";

  String REQUIRED_SERVICES = "required-services";

  String OPTIONAL_SERVICES = "optional-services";

  String ARGUMENTS = "arguments";

  String LIFECYCLE = "lifecycle";

  String IID = "iid";

  String PIID = "piid";

  String PROPERTY_FIRMWARE_REVISION = "firmware-revision";

  /**
   * The keys sharing the x- prefix are x-required and the three addable flags below.
   */
  String X_REQUIRED = "x-required";

  String ORGANIZATION = "organization";

  String X_PROPERTY_ADDABLE = "x-property-addable";

  String X_ACTION_ADDABLE = "x-action-addable";

  String X_EVENT_ADDABLE = "x-event-addable";
}
