/*
 * Gives each tractate a rank by its position in the Daf Yomi cycle, from Berakhot at 0 to Niddah
 * at 39.
 */
package data.books;

/**
 * The forty names include Shekalim, Kinnim and Middot, which KnownSources leaves out.
 */
public class DafYomiTitles {

    /**
     * The tractates in Daf Yomi order, spelled as Sefaria spells them.
     */
    public static final String[] titles = {
        "Berakhot", "Shabbat", "Eruvin", "Pesachim", "Shekalim", "Yoma", "Sukkah", "Beitzah",
        "Rosh Hashanah", "Taanit", "Megillah", "Moed Katan", "Chagigah", "Yevamot", "Ketubot",
        "Nedarim", "Nazir", "Sotah", "Gittin", "Kiddushin", "Bava Kamma", "Bava Metzia",
        "Bava Batra", "Sanhedrin", "Makkot", "Shevuot", "Avodah Zarah", "Horayot", "Zevachim",
        "Menachot", "Chullin", "Bekhorot", "Arakhin", "Temurah", "Keritot", "Meilah", "Kinnim",
        "Tamid", "Middot", "Niddah"
    };

}
