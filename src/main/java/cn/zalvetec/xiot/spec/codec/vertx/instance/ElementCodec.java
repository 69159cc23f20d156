/*
 * Converts the element descriptor of an ARRAY-format property between JSON and Element, mapping
 * "iid" and an optional two-entry "size" array to the minimum and maximum size.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.instance.Element;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public final class ElementCodec
{
  private ElementCodec()
  {
  }

  public static Element decode(JsonObject object)
  {
    int iid = object.getInteger("iid", 0);
    int minSize = 0;
    int maxSize = 0;
    JsonArray jsonArray = object.getJsonArray("size", null);

    // Any other length leaves both sizes at 0, and encoding writes "size" only when maxSize is
    // positive, so such an element round-trips without it.
    if (jsonArray != null && jsonArray.size() == 2) {
      minSize = jsonArray.getInteger(0);
      maxSize = jsonArray.getInteger(1);
    }

    return new Element(iid, minSize, maxSize);
  }

  public static JsonObject encode(Element element)
  {
    JsonObject object = new JsonObject();

    object.put("iid", element.iid());
    if (element.maxSize() > 0) {
      JsonArray array = new JsonArray();
      array.add(element.minSize());
      array.add(element.maxSize());
      object.put("size", array);
    }

    return object;
  }
}
