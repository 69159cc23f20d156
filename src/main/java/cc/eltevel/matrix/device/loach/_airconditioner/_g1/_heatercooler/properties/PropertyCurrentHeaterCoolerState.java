/*
 * Declares the controller for one enumerated device property, numbered 12 and stored as an
 * unsigned 8-bit integer. Everything happens in the no-argument constructor. It first hands the
 * id, type and access flags to the PropertyController superclass. It then adds a zh-CN label for
 * the property and builds four value entries, 0 to 3, each carrying its own locale-to-label map.
 * Last, it registers the collected entries as a ValueList constraint, so every entry must exist
 * before that final call.
 */
package cc.eltevel.matrix.device.loach._airconditioner._g1._heatercooler.properties;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.ValueDefinition;
import cn.zalvetec.xiot.spec.definition.property.ValueList;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Specialises PropertyController with Integer as its value type, while the declared wire format is
 * UINT8. The four listed values, 0 to 3, fit that unsigned byte range with room to spare. The
 * class adds no methods of its own: all of its behaviour comes from what the constructor passes to
 * the superclass.
 */
public class PropertyCurrentHeaterCoolerState extends PropertyController<Integer> {

  /**
   * Public and static, so other code can read this property's numeric id without creating an
   * instance. The constructor passes this same constant as the first argument to the superclass,
   * so the field and the instance always agree.
   */
  public static final int IID = 12;
  /**
   * Kept as a constant so the exact string is available statically. The constructor wraps it in a
   * PropertyType rather than passing the raw string to the superclass.
   */
  public static final String TYPE = "urn:homekit-spec:property:current-heater-cooler-state:000000b1:loach:g1:1";

  /**
   * Each new instance builds its own list and label maps from scratch. Nothing is shared between
   * instances apart from the two static constants above.
   */
  public PropertyCurrentHeaterCoolerState() {
    // The super call has to come first in Java, which is why the description and constraint setup
    // follow it. UINT8 here matches the DataFormat given to every ValueDefinition below, so the
    // property and its allowed values share one format. The three Access flags are passed exactly
    // as written.
    super(IID, new PropertyType(TYPE), new Access(false, true, true),
        DataFormat.UINT8);
    // Writes into the map returned by the superclass's description(). This label belongs to the
    // property as a whole, unlike the per-value labels built in the blocks that follow.
    super.description().put("zh-CN", "当前状态");
    // Collects the value entries in the order they are appended: 0, then 1, 2 and 3. It is only
    // turned into a constraint at the end of the constructor, once all four entries are in.
    List<ValueDefinition> valueDefinitions = new ArrayList<>();
    {
      // Entry for value 0. Each brace block scopes its own description variable, so the same name
      // can be declared again in the next block without a clash.
      Map<String, String> description;
      // A fresh map for each value, so each ValueDefinition receives its own set of labels. The
      // map is keyed by language-region tags such as en-US.
      description = new HashMap<>();
      // Each locale tag appears once per block. A second put with the same key would silently
      // replace the earlier label, because HashMap keeps one value per key.
      description.put("uk-UA", "НЕАКТИВНИЙ");
      // The en-US label for value 0.
      description.put("en-US", "Inactive");
      description.put("lv-LV", "NEAKTĪVS");
      description.put("ms-MY", "Inactive");
      description.put("ta-IN", "செயலற்று");
      description.put("zh-CN", "Inactive");
      description.put("nl-BE", "Inactive");
      description.put("kmr-IQ", "INACTIVE");
      description.put("ur-PK", "غیر فعال");
      description.put("el-GR", "Inactive");
      description.put("nl-NL", "Inactive");
      description.put("hi-IN", "निष्क्रिय");
      description.put("en-AU", "Inactive");
      description.put("hy-AM", "Օտարված գույքը");
      description.put("he-IL", "לא פעיל");
      description.put("mk-MK", "НЕАКТИВЕН");
      description.put("ja-JP", "Inactive");
      description.put("hu-HU", "INAKTÍV");
      description.put("ml-IN", "നിഷ്ക്രിയം");
      description.put("ne-NP", "निष्क्रिय");
      description.put("ka-GE", "არააქტიური");
      description.put("fr-CA", "Inactive");
      description.put("fa-IR", "غیرفعال");
      description.put("pl-PL", "Nieaktywny");
      description.put("pt-PT", "Inactive");
      description.put("be-BY", "НЕАКТЫЎНЫ");
      description.put("ro-RO", "INACTIV");
      description.put("fr-BE", "Inactive");
      description.put("ar-EG", "غير نشط");
      description.put("ga-IE", "Ná Léi");
      description.put("et-EE", "PASSIIVNE");
      description.put("tr-TR", "Pasif");
      description.put("fr-FR", "Inactive");
      description.put("vi-VN", "Inactive");
      description.put("en-GB", "Inactive");
      description.put("km-KH", "Inactive");
      description.put("fi-FI", "PASSIIVINEN");
      description.put("nb-NO", "INAKTIV");
      description.put("az-AZ", "Fəal deyil");
      description.put("hr-HR", "NEAKTIVAN");
      description.put("lt-LT", "NEaktyvus");
      description.put("gl-ES", "INACTIVO");
      description.put("sl-SI", "NEAKTIVNO");
      description.put("is-IS", "ÓVIRKUR");
      description.put("bg-BG", "НЕАКТИВЕН");
      description.put("kn-IN", "ನಿಷ್ಕ್ರಿಯ");
      description.put("cs-CZ", "Neaktivní");
      description.put("de-DE", "Inactive");
      description.put("ca-ES", "INACTIU");
      description.put("zh-HK", "Inactive");
      description.put("zh-TW", "Inactive");
      description.put("ko-KR", "Inactive");
      description.put("pt-BR", "Inactive");
      description.put("sr-RS", "НЕАКТИВАН");
      description.put("sk-SK", "Neaktívne");
      description.put("es-ES", "Inactive");
      description.put("kk-KZ", "INACTIVE");
      description.put("it-IT", "Inactive");
      description.put("ru-RU", "Inactive");
      description.put("ku-IQ", "ناچالاک");
      description.put("bn-BD", "নিষ্ক্রিয়");
      description.put("sv-SE", "INAKTIV");
      description.put("id-ID", "Inactive");
      description.put("da-DK", "INAKTIV");
      description.put("mn-MN", "INACTIVE");
      description.put("th-TH", "Inactive");
      // Pairs the UINT8 format, the numeric value 0 and this block's label map. Because add
      // appends, the entry lands at index 0, so here the list index equals the value.
      valueDefinitions.add(new ValueDefinition(DataFormat.UINT8, 0, description));
    }
    {
      // Entry for value 1. Declaring and initialising in one statement has the same effect as the
      // two-step form used in the blocks for 0 and 2.
      Map<String, String> description = new HashMap<>();
      description.put("uk-UA", "У РЕЖИМІ ОЧІКУВАННЯ");
      // The en-US label for value 1.
      description.put("en-US", "Idle");
      description.put("lv-LV", "DIKSTĀVĒ");
      description.put("ms-MY", "Idle");
      description.put("ta-IN", "செயலற்று");
      description.put("zh-CN", "Idle");
      description.put("nl-BE", "Idle");
      description.put("kmr-IQ", "IDLE");
      description.put("ur-PK", "بیکار");
      description.put("el-GR", "Idle");
      description.put("nl-NL", "Idle");
      description.put("hi-IN", "निष्क्रिय");
      description.put("en-AU", "Idle");
      description.put("hy-AM", "Անգործ");
      description.put("he-IL", "סרק");
      description.put("mk-MK", "В МИРУВАЊЕ");
      description.put("ja-JP", "Idle");
      description.put("hu-HU", "TÉTLEN");
      description.put("ml-IN", "നിഷ്ക്രിയം");
      description.put("ne-NP", "निष्क्रिय");
      description.put("ka-GE", "უმოქმედო");
      description.put("fr-CA", "Idle");
      description.put("fa-IR", "بیکار");
      description.put("pl-PL", "TRYB CZASU");
      description.put("pt-PT", "Idle");
      description.put("be-BY", "У РЭЖЫМЕ ЧАКАННЯ");
      description.put("ro-RO", "INACTIV");
      description.put("fr-BE", "Idle");
      description.put("ar-EG", "خامل");
      description.put("ga-IE", "Neamhinneach");
      description.put("et-EE", "TÜÜS");
      description.put("tr-TR", "Boşta");
      description.put("fr-FR", "Idle");
      description.put("vi-VN", "Idle");
      description.put("en-GB", "Idle");
      description.put("km-KH", "Idle");
      description.put("fi-FI", "TOIMETON");
      description.put("nb-NO", "INAKTIV");
      description.put("az-AZ", "İDLE");
      description.put("hr-HR", "U MIROVANJU");
      description.put("lt-LT", "NEVEIKIA");
      description.put("gl-ES", "INACTIVO");
      description.put("sl-SI", "V MIROVANJU");
      description.put("is-IS", "Í AÐGERÐARLEYSI");
      description.put("bg-BG", "НА ПРАЗЕН ХОД");
      description.put("kn-IN", "ನಿಷ್ಕ್ರಿಯ");
      description.put("cs-CZ", "nezaměřeno");
      description.put("de-DE", "Idle");
      description.put("ca-ES", "INACTIU");
      description.put("zh-HK", "Idle");
      description.put("zh-TW", "Idle");
      description.put("ko-KR", "Idle");
      description.put("pt-BR", "Idle");
      description.put("sr-RS", "У МИРОВАЊУ");
      description.put("sk-SK", "Stav idle");
      description.put("es-ES", "Idle");
      description.put("kk-KZ", "IDLE");
      description.put("it-IT", "Idle");
      description.put("ru-RU", "Idle");
      description.put("ku-IQ", "بێکار");
      description.put("bn-BD", "নিষ্ক্রিয়");
      description.put("sv-SE", "OVERKSAM");
      description.put("id-ID", "Idle");
      description.put("da-DK", "INAKTIV");
      description.put("mn-MN", "IDLE");
      description.put("th-TH", "Idle");
      // Appended second, at index 1, matching its value of 1.
      valueDefinitions.add(new ValueDefinition(DataFormat.UINT8, 1, description));
    }
    {
      // Entry for value 2, built the same way as value 0, with a new map and the same set of
      // locale keys.
      Map<String, String> description;
      description = new HashMap<>();
      description.put("uk-UA", "ОПАЛЕННЯ");
      // The en-US label for value 2.
      description.put("en-US", "Heating");
      description.put("lv-LV", "APKURE");
      description.put("ms-MY", "Heating");
      description.put("ta-IN", "வெப்பமாக்குகிறது");
      description.put("zh-CN", "Heating");
      description.put("nl-BE", "Heating");
      description.put("kmr-IQ", "HEATING");
      description.put("ur-PK", "گرم کر رہا ہے");
      description.put("el-GR", "Heating");
      description.put("nl-NL", "Heating");
      description.put("hi-IN", "गर्म कर रहा है");
      description.put("en-AU", "Heating");
      description.put("hy-AM", "ՋԵՌՈՒՑՈՒՄ");
      description.put("he-IL", "מחמם");
      description.put("mk-MK", "ГРЕЕЊЕ");
      description.put("ja-JP", "Heating");
      description.put("hu-HU", "FŰTÉS");
      description.put("ml-IN", "ചൂടാക്കുന്നു");
      description.put("ne-NP", "तताउँदै छ");
      description.put("ka-GE", "გათბობა");
      description.put("fr-CA", "Heating");
      description.put("fa-IR", "گرمایش");
      description.put("pl-PL", "GRZAJĄCY");
      description.put("pt-PT", "Heating");
      description.put("be-BY", "АЦЯПЛЕННЕ");
      description.put("ro-RO", "ÎNCĂLZEȘTE");
      description.put("fr-BE", "Heating");
      description.put("ar-EG", "تدفئة");
      description.put("ga-IE", "Gréin");
      description.put("et-EE", "KÜTAB");
      description.put("tr-TR", "Isıtıyor");
      description.put("fr-FR", "Heating");
      description.put("vi-VN", "Heating");
      description.put("en-GB", "Heating");
      description.put("km-KH", "Heating");
      description.put("fi-FI", "LÄMMITTÄÄ");
      description.put("nb-NO", "VARMER");
      description.put("az-AZ", "İSTİLİK");
      description.put("hr-HR", "GRIJE");
      description.put("lt-LT", "ŠILDYMAS");
      description.put("gl-ES", "Calentando");
      description.put("sl-SI", "OGREVA");
      description.put("is-IS", "HITUNARHAMUR");
      description.put("bg-BG", "ЗАГРЯВАНЕ");
      description.put("kn-IN", "ಬಿಸಿಮಾಡುತ್ತಿದೆ");
      description.put("cs-CZ", "vytápívá se");
      description.put("de-DE", "Heating");
      description.put("ca-ES", "CALEFACCIÓ");
      description.put("zh-HK", "Heating");
      description.put("zh-TW", "Heating");
      description.put("ko-KR", "Heating");
      description.put("pt-BR", "Heating");
      description.put("sr-RS", "ГРЕЈАЊЕ");
      description.put("sk-SK", "Teplé spotrebiťelianie");
      description.put("es-ES", "Heating");
      description.put("kk-KZ", "HEATING");
      description.put("it-IT", "Heating");
      description.put("ru-RU", "Heating");
      description.put("ku-IQ", "گەرمکردن");
      description.put("bn-BD", "গরম করছে");
      description.put("sv-SE", "VÄRMER");
      description.put("id-ID", "Heating");
      description.put("da-DK", "OPVARMER");
      description.put("mn-MN", "HEATING");
      description.put("th-TH", "Heating");
      // Appended third, at index 2. For example, a reading of 2 corresponds to this entry, whose
      // en-US label is "Heating".
      valueDefinitions.add(new ValueDefinition(DataFormat.UINT8, 2, description));
    }
    {
      // Entry for value 3, the last of the four. Together the four entries cover the contiguous
      // range 0 to 3 with no gaps.
      Map<String, String> description = new HashMap<>();
      description.put("uk-UA", "ОХОЛОДЖУВАЛЬНИЙ");
      // The en-US label for value 3.
      description.put("en-US", "Cooling");
      description.put("lv-LV", "DZESĒŠANA");
      description.put("ms-MY", "Cooling");
      description.put("ta-IN", "குளிரூட்டுகிறது");
      description.put("zh-CN", "Cooling");
      description.put("nl-BE", "Cooling");
      description.put("kmr-IQ", "COOLING");
      description.put("ur-PK", "ٹھنڈا کر رہا ہے");
      description.put("el-GR", "Cooling");
      description.put("nl-NL", "Cooling");
      description.put("hi-IN", "ठंडा कर रहा है");
      description.put("en-AU", "Cooling");
      description.put("hy-AM", "ՍԱՌԵՑՈՒՄ");
      description.put("he-IL", "מקרר");
      description.put("mk-MK", "ЛАДЕЊЕ");
      description.put("ja-JP", "Cooling");
      description.put("hu-HU", "HŰTÉS");
      description.put("ml-IN", "തണുപ്പിക്കുന്നു");
      description.put("ne-NP", "चिसो गर्दैछ");
      description.put("ka-GE", "გაგრილება");
      description.put("fr-CA", "Cooling");
      description.put("fa-IR", "سرمایش");
      description.put("pl-PL", "CHŁODZACY");
      description.put("pt-PT", "Cooling");
      description.put("be-BY", "АХАЛОДЖВАЛЬНЫ");
      description.put("ro-RO", "RĂCEȘTE");
      description.put("fr-BE", "Cooling");
      description.put("ar-EG", "تبريد");
      description.put("ga-IE", "Sreabh");
      description.put("et-EE", "JAHUTAB");
      description.put("tr-TR", "Soğutuyor");
      description.put("fr-FR", "Cooling");
      description.put("vi-VN", "Cooling");
      description.put("en-GB", "Cooling");
      description.put("km-KH", "Cooling");
      description.put("fi-FI", "JÄÄHDYTTÄÄ");
      description.put("nb-NO", "KJØLER");
      description.put("az-AZ", "SOYUTMA");
      description.put("hr-HR", "HLADI");
      description.put("lt-LT", "VĖSINIMAS");
      description.put("gl-ES", "Rrefrixionado");
      description.put("sl-SI", "HLADI");
      description.put("is-IS", "KÆLIR");
      description.put("bg-BG", "ОХЛАЖДАНЕ");
      description.put("kn-IN", "ತಂಪಾಗಿಸುತ್ತಿದೆ");
      description.put("cs-CZ", "chlazení se");
      description.put("de-DE", "Cooling");
      description.put("ca-ES", "REFREDAMENT");
      description.put("zh-HK", "Cooling");
      description.put("zh-TW", "Cooling");
      description.put("ko-KR", "Cooling");
      description.put("pt-BR", "Cooling");
      description.put("sr-RS", "ХЛАЂЕЊЕ");
      description.put("sk-SK", "Chladné spotrebiťelianie");
      description.put("es-ES", "Cooling");
      description.put("kk-KZ", "COOLING");
      description.put("it-IT", "Cooling");
      description.put("ru-RU", "Cooling");
      description.put("ku-IQ", "ساردکردنەوە");
      description.put("bn-BD", "শীতল করছে");
      description.put("sv-SE", "KYLER");
      description.put("id-ID", "Cooling");
      description.put("da-DK", "KØLER");
      description.put("mn-MN", "COOLING");
      description.put("th-TH", "Cooling");
      // Appended last, at index 3. The list now holds exactly four entries, each with a 64-tag
      // label map.
      valueDefinitions.add(new ValueDefinition(DataFormat.UINT8, 3, description));
    }
    // Called only after all four blocks have run, so the ValueList wraps the complete list. If it
    // were moved earlier, entries added afterwards would appear in the constraint only if
    // ValueList kept a live reference to the list instead of copying it. Keeping this call last
    // avoids depending on that.
    super.constraintValue(new ValueList(valueDefinitions));
  }
}
