/*
 * Defines one property of a heater-cooler service: an unsigned 8-bit integer with instance id 13
 * whose only allowed values are 0, 1, 2 and 3, each with its own set of localized labels. All the
 * work happens in the constructor. It passes id, type, access flags and data format up to
 * PropertyController, adds a zh-CN description, then builds one ValueDefinition per allowed value
 * and hands the finished list to constraintValue as a ValueList. The static TYPE and IID constants
 * expose the same identity to other code without creating an instance. Each construction builds
 * fresh maps and a fresh list, so instances share nothing but those constants.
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
 * Typed as PropertyController<Integer>, so the value is handled as an Integer while the declared
 * format is UINT8. The enumerated values 0 to 3 all fall inside that format's 0 to 255 range.
 */
public class PropertyTargetHeaterCoolerState extends PropertyController<Integer> {

    /**
     * Setup order matters here. The superclass must receive id, type, access and format first,
     * because description() and constraintValue() are then called on the already-built controller.
     * constraintValue is called once, at the very end, so it only receives the complete four-entry
     * list.
     */
    public PropertyTargetHeaterCoolerState() {
        // IID and TYPE can be referenced here, before the superclass is constructed, only because
        // they are static constants; an instance field could not be used in this position. All
        // three Access flags are passed as true.
        super(IID, new PropertyType(TYPE), new Access(true, true, true), DataFormat.UINT8);
        // Description:
        super.description().put("zh-CN", "目标状态");
        // ConstraintValue:
        List<ValueDefinition> list = new ArrayList<>();
        {
            // Each allowed value gets its own block and its own HashMap. This lets the name lang
            // be reused and keeps labels from one value out of the next. Keys are language-region
            // locale tags; if a tag were put twice, the HashMap would keep only the later label.
            Map<String, String> lang = new HashMap<>();
            lang.put("uk-UA", "АВТО");
            lang.put("en-US", "Auto");
            lang.put("lv-LV", "AUTOMĀTISKI");
            lang.put("ms-MY", "Auto");
            lang.put("ta-IN", "தானியங்கி");
            lang.put("zh-CN", "Auto");
            lang.put("nl-BE", "Auto");
            lang.put("kmr-IQ", "AUTO");
            lang.put("ur-PK", "خودکار");
            lang.put("el-GR", "Auto");
            lang.put("nl-NL", "Auto");
            lang.put("hi-IN", "स्वचालित");
            lang.put("en-AU", "Auto");
            lang.put("hy-AM", "Ավտոմեքենա");
            lang.put("he-IL", "אוטומטי");
            lang.put("mk-MK", "АВТОМАТСКИ");
            lang.put("ja-JP", "Auto");
            lang.put("hu-HU", "AUTOMATIKUS");
            lang.put("ml-IN", "ഓട്ടോമാറ്റിക്");
            lang.put("ne-NP", "स्वचालित");
            lang.put("ka-GE", "ავტო");
            lang.put("fr-CA", "Auto");
            lang.put("fa-IR", "خودکار");
            lang.put("pl-PL", "AUTOMATYCZNY");
            lang.put("pt-PT", "Auto");
            lang.put("be-BY", "АЎТА");
            lang.put("ro-RO", "AUTOMAT");
            lang.put("fr-BE", "Auto");
            lang.put("ar-EG", "تلقائي");
            lang.put("ga-IE", "AIT");
            lang.put("et-EE", "AUTOMAATNE");
            lang.put("tr-TR", "Otomatik");
            lang.put("fr-FR", "Auto");
            lang.put("vi-VN", "Auto");
            lang.put("en-GB", "Auto");
            lang.put("km-KH", "Auto");
            lang.put("fi-FI", "AUTOMAAATTINEN");
            lang.put("nb-NO", "AUTO");
            lang.put("az-AZ", "Automat");
            lang.put("hr-HR", "AUTOMATSKI");
            lang.put("lt-LT", "AUTOMATINIS");
            lang.put("gl-ES", "AUTO");
            lang.put("sl-SI", "SAMODEJNO");
            lang.put("is-IS", "SJÁLFVIRKUR");
            lang.put("bg-BG", "АВТОМАТИЧЕН");
            lang.put("kn-IN", "ಸ್ವಯಂಚಾಲಿತ");
            lang.put("cs-CZ", "Automatické");
            lang.put("de-DE", "Auto");
            lang.put("ca-ES", "COTXE");
            lang.put("zh-HK", "Auto");
            lang.put("zh-TW", "Auto");
            lang.put("ko-KR", "Auto");
            lang.put("pt-BR", "Auto");
            lang.put("sr-RS", "АУТОМАТСКИ");
            lang.put("sk-SK", "Automatik");
            lang.put("es-ES", "Auto");
            lang.put("kk-KZ", "AUTO");
            lang.put("it-IT", "Auto");
            lang.put("ru-RU", "Auto");
            lang.put("ku-IQ", "خۆکار");
            // This label is written as Unicode escapes rather than literal characters. The
            // compiler turns escapes into the same String as typed characters, so either form
            // gives the same map entry when it is edited.
            lang.put("bn-BD", "\u09b8\u09cd\u09ac\u09af\u09bc\u0982\u0995\u09cd\u09b0\u09bf\u09af\u09bc");
            lang.put("sv-SE", "AUTO");
            lang.put("id-ID", "Auto");
            lang.put("da-DK", "AUTO");
            lang.put("mn-MN", "AUTO");
            lang.put("th-TH", "Auto");
            // Value 0, labeled Auto in en-US. The DataFormat here matches the UINT8 format from
            // the super call, and any new value added to this list must use the same format and
            // stay within 0 to 255.
            list.add(new ValueDefinition(DataFormat.UINT8, 0, lang));
        }
        {
            // Same pattern for value 1. The same locale tags appear in all four blocks, so each of
            // these tags has a label for every allowed value; a tag added to one block should be
            // added to the others.
            Map<String, String> lang = new HashMap<>();
            lang.put("uk-UA", "ОПАЛЕННЯ");
            lang.put("en-US", "Heat");
            lang.put("lv-LV", "APKURE");
            lang.put("ms-MY", "Heat");
            lang.put("ta-IN", "வெப்பம்");
            lang.put("zh-CN", "Heat");
            lang.put("nl-BE", "Heat");
            lang.put("kmr-IQ", "HEAT");
            lang.put("ur-PK", "گرم");
            lang.put("el-GR", "Heat");
            lang.put("nl-NL", "Heat");
            lang.put("hi-IN", "गर्मी");
            lang.put("en-AU", "Heat");
            lang.put("hy-AM", "Ջերմաքանակ");
            lang.put("he-IL", "חום");
            lang.put("mk-MK", "ГРЕЕЊЕ");
            lang.put("ja-JP", "Heat");
            lang.put("hu-HU", "FŰTÉS");
            lang.put("ml-IN", "ചൂട്");
            lang.put("ne-NP", "गर्मी");
            lang.put("ka-GE", "სითბო");
            lang.put("fr-CA", "Heat");
            lang.put("fa-IR", "گرما");
            lang.put("pl-PL", "GRZAJĄCY");
            lang.put("pt-PT", "Heat");
            lang.put("be-BY", "АЦЯПЛЕННЕ");
            lang.put("ro-RO", "ÎNCĂLZIRE");
            lang.put("fr-BE", "Heat");
            lang.put("ar-EG", "تدفئة");
            lang.put("ga-IE", "Gréin");
            lang.put("et-EE", "KÜTE");
            lang.put("tr-TR", "Isıt");
            lang.put("fr-FR", "Heat");
            lang.put("vi-VN", "Heat");
            lang.put("en-GB", "Heat");
            lang.put("km-KH", "Heat");
            lang.put("fi-FI", "LÄMPÖ");
            lang.put("nb-NO", "VARME");
            lang.put("az-AZ", "İstilik");
            lang.put("hr-HR", "GRIJANJE");
            lang.put("lt-LT", "ŠILDYMAS");
            lang.put("gl-ES", "Calentar");
            lang.put("sl-SI", "OGREVANJE");
            lang.put("is-IS", "HITI");
            lang.put("bg-BG", "ОТОПЛЕНИЕ");
            lang.put("kn-IN", "ಶಾಖ");
            lang.put("cs-CZ", "vyhřeje");
            lang.put("de-DE", "Heat");
            lang.put("ca-ES", "CALOR");
            lang.put("zh-HK", "Heat");
            lang.put("zh-TW", "Heat");
            lang.put("ko-KR", "Heat");
            lang.put("pt-BR", "Heat");
            lang.put("sr-RS", "ГРЕЈАЊЕ");
            lang.put("sk-SK", "Teplé");
            lang.put("es-ES", "Heat");
            lang.put("kk-KZ", "HEAT");
            lang.put("it-IT", "Heat");
            lang.put("ru-RU", "Heat");
            lang.put("ku-IQ", "گەرمی");
            lang.put("bn-BD", "তাপ");
            lang.put("sv-SE", "VÄRME");
            lang.put("id-ID", "Heat");
            lang.put("da-DK", "VARME");
            lang.put("mn-MN", "HEAT");
            lang.put("th-TH", "Heat");
            // Value 1, labeled Heat in en-US. Values are added to the list in ascending order 0,
            // 1, 2, 3.
            list.add(new ValueDefinition(DataFormat.UINT8, 1, lang));
        }
        {
            // Fresh map for value 2, built the same way as the blocks above.
            Map<String, String> lang = new HashMap<>();
            lang.put("uk-UA", "ОХОЛОДЖЕННЯ");
            lang.put("en-US", "Cool");
            lang.put("lv-LV", "DZESĒŠANA");
            lang.put("ms-MY", "Cool");
            lang.put("ta-IN", "குளிர்");
            lang.put("zh-CN", "Cool");
            lang.put("nl-BE", "Cool");
            lang.put("kmr-IQ", "COOL");
            lang.put("ur-PK", "ٹھنڈا");
            lang.put("el-GR", "Cool");
            lang.put("nl-NL", "Cool");
            lang.put("hi-IN", "ठंडा");
            lang.put("en-AU", "Cool");
            lang.put("hy-AM", "Հերիք է ։");
            lang.put("he-IL", "קרור");
            lang.put("mk-MK", "ЛАДЕЊЕ");
            lang.put("ja-JP", "Cool");
            lang.put("hu-HU", "HŰTÉS");
            lang.put("ml-IN", "തണുപ്പ്");
            lang.put("ne-NP", "चिसो");
            lang.put("ka-GE", "გრილი");
            lang.put("fr-CA", "Cool");
            lang.put("fa-IR", "سرما");
            lang.put("pl-PL", "CHŁODZACY");
            lang.put("pt-PT", "Cool");
            lang.put("be-BY", "АХАЛОДЖВАННЕ");
            lang.put("ro-RO", "RĂCIRE");
            lang.put("fr-BE", "Cool");
            lang.put("ar-EG", "تبريد");
            lang.put("ga-IE", "Sreabh");
            lang.put("et-EE", "JAHUTUS");
            lang.put("tr-TR", "Soğut");
            lang.put("fr-FR", "Cool");
            lang.put("vi-VN", "Cool");
            lang.put("en-GB", "Cool");
            lang.put("km-KH", "Cool");
            lang.put("fi-FI", "VILEÄ");
            lang.put("nb-NO", "KJØL");
            lang.put("az-AZ", "Ə'la");
            lang.put("hr-HR", "HLAĐENJE");
            lang.put("lt-LT", "VĖSINIMAS");
            lang.put("gl-ES", "Refreiar");
            lang.put("sl-SI", "HLAJENJE");
            lang.put("is-IS", "KULD");
            lang.put("bg-BG", "ОХЛАЖДАНЕ");
            lang.put("kn-IN", "ತಂಪು");
            lang.put("cs-CZ", "chladne");
            lang.put("de-DE", "Cool");
            lang.put("ca-ES", "GENIAL");
            lang.put("zh-HK", "Cool");
            lang.put("zh-TW", "Cool");
            lang.put("ko-KR", "Cool");
            lang.put("pt-BR", "Cool");
            lang.put("sr-RS", "ХЛАЂЕЊЕ");
            lang.put("sk-SK", "Chladné");
            lang.put("es-ES", "Cool");
            lang.put("kk-KZ", "COOL");
            lang.put("it-IT", "Cool");
            lang.put("ru-RU", "Cool");
            lang.put("ku-IQ", "سارد");
            lang.put("bn-BD", "শীতল");
            lang.put("sv-SE", "KYLA");
            lang.put("id-ID", "Cool");
            lang.put("da-DK", "KØL");
            lang.put("mn-MN", "COOL");
            lang.put("th-TH", "Cool");
            // Value 2, labeled Cool in en-US.
            list.add(new ValueDefinition(DataFormat.UINT8, 2, lang));
        }
        {
            // Fresh map for value 3, the last allowed value.
            Map<String, String> lang = new HashMap<>();
            lang.put("uk-UA", "ВИМК");
            lang.put("en-US", "Off");
            lang.put("lv-LV", "IZSLĒGTS");
            lang.put("ms-MY", "Off");
            lang.put("ta-IN", "அணைக்க");
            lang.put("zh-CN", "Off");
            lang.put("nl-BE", "Off");
            lang.put("kmr-IQ", "OFF");
            lang.put("ur-PK", "بند");
            lang.put("el-GR", "Off");
            lang.put("nl-NL", "Off");
            lang.put("hi-IN", "बंद");
            lang.put("en-AU", "Off");
            lang.put("hy-AM", "Անջատել");
            lang.put("he-IL", "כבוי");
            lang.put("mk-MK", "ИСКЛУЧЕН");
            lang.put("ja-JP", "Off");
            lang.put("hu-HU", "KI");
            lang.put("ml-IN", "ഓഫ്");
            lang.put("ne-NP", "बन्द");
            lang.put("ka-GE", "გამორთული");
            lang.put("fr-CA", "Off");
            lang.put("fa-IR", "خاموش");
            lang.put("pl-PL", "WYŁĄCZONY");
            lang.put("pt-PT", "Off");
            lang.put("be-BY", "ВЫКЛ");
            lang.put("ro-RO", "OPRIT");
            lang.put("fr-BE", "Off");
            lang.put("ar-EG", "إيقاف");
            lang.put("ga-IE", "Neamhinneach");
            lang.put("et-EE", "VÄLJAS");
            lang.put("tr-TR", "Kapalı");
            lang.put("fr-FR", "Off");
            lang.put("vi-VN", "Off");
            lang.put("en-GB", "Off");
            lang.put("km-KH", "Off");
            lang.put("fi-FI", "POIS PÄÄLTÄ");
            lang.put("nb-NO", "AV");
            lang.put("az-AZ", "getmək");
            lang.put("hr-HR", "ISKLJUČENO");
            lang.put("lt-LT", "IŠJUNGTA");
            lang.put("gl-ES", "Parado");
            lang.put("sl-SI", "IZKLOPLJENO");
            lang.put("is-IS", "SLÖKKT");
            lang.put("bg-BG", "ИЗКЛЮЧЕН");
            lang.put("kn-IN", "ಆಫ್");
            lang.put("cs-CZ", "vypnuto");
            lang.put("de-DE", "Off");
            lang.put("ca-ES", "APAGAT");
            lang.put("zh-HK", "Off");
            lang.put("zh-TW", "Off");
            lang.put("ko-KR", "Off");
            lang.put("pt-BR", "Off");
            lang.put("sr-RS", "ИСКЉУЧЕНО");
            lang.put("sk-SK", "Vypnutý");
            lang.put("es-ES", "Off");
            lang.put("kk-KZ", "OFF");
            lang.put("it-IT", "Off");
            lang.put("ru-RU", "Off");
            lang.put("ku-IQ", "کوژاوە");
            lang.put("bn-BD", "বন্ধ");
            lang.put("sv-SE", "AV");
            lang.put("id-ID", "Off");
            lang.put("da-DK", "SLUKKET");
            lang.put("mn-MN", "OFF");
            lang.put("th-TH", "Off");
            // Value 3, labeled Off in en-US. Any number outside 0 to 3 has no entry in the list.
            list.add(new ValueDefinition(DataFormat.UINT8, 3, lang));
        }
        // Wraps the four definitions in a ValueList and registers it as this property's
        // constraint, so the listed values are exactly 0, 1, 2 and 3. To add a state, place
        // another block above this line with a fresh map and an unused value.
        super.constraintValue(new ValueList(list));
    }

/**
 * Spec URN identifying the property type. The constructor passes it into PropertyType, and it is
 * public so other code can match against it without creating an instance.
 */
public static final String TYPE = "urn:homekit-spec:property:target-heater-cooler-state:000000b2:loach:g1:1";
/**
 * Instance id of this property within its service.
 */
public static final int IID = 13;

}
