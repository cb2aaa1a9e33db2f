/*
 * Lists the tractate names the source picker offers as suggestions and accepts as known
 * references.
 */
package app.notes.main.sources;

/**
 * Compared with DafYomiTitles, this list has no Shekalim, Kinnim or Middot.
 */
public class KnownSources {

    /**
     * Tractates the picker can load with Rashi and Tosafos, spelled as Sefaria spells them.
     */
    public static final String[] names = {
        "Berakhot", "Shabbat", "Eruvin", "Pesachim", "Yoma", "Sukkah", "Beitzah", "Rosh Hashanah",
        "Taanit", "Megillah", "Moed Katan", "Chagigah", "Yevamot", "Ketubot", "Nedarim", "Nazir",
        "Sotah", "Gittin", "Kiddushin", "Bava Kamma", "Bava Metzia", "Bava Batra", "Sanhedrin",
        "Makkot", "Shevuot", "Avodah Zarah", "Horayot", "Zevachim", "Menachot", "Chullin",
        "Bekhorot", "Arakhin", "Temurah", "Keritot", "Meilah", "Tamid", "Niddah"
    };

}
