package unnamed

import com.evravio.wallpaper.mrbzdd.bean.CookbookBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The cookbooks, kept as JSON in the app's SharedPreferences.
 */
object CookbookRepository {
    private const val KEY = "cookbooks"
    private val gson = Gson()

    /**
     * Nothing stored yet gives null from getString, null from Gson, and so an empty list.
     */
    fun getCookbooks(): MutableList<CookbookBean> =
        gson.fromJson(SpUtils.getString(KEY), object : TypeToken<MutableList<CookbookBean>>() {}.type) ?: mutableListOf()

    /**
     * Each change reads the whole list and writes all of it back. On update, a bean whose id
     * matches none is not added.
     */
    fun addCookbook(bean: CookbookBean) = save(getCookbooks() + bean)

    /**
     * Replaces the cookbook that has the same id.
     */
    fun updateCookbook(bean: CookbookBean) = save(getCookbooks().map { if (it.id == bean.id) bean else it })

    private fun save(cookbooks: List<CookbookBean>) = SpUtils.put(KEY, gson.toJson(cookbooks))
}
