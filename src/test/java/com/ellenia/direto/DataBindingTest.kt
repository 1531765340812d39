package com.ellenia.direto

import android.view.LayoutInflater
import android.view.View
import com.android.databinding.library.baseAdapters.DataBinderMapperImpl as BaseAdaptersMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DataBindingTest : AppTest() {
    private val mapper = DataBinderMapperImpl()
    private val names = listOf("address_map_fragment", "brand_fragment", "last_orders_fragment", "main_address_fragment",
            "nearest_store_view_holder", "order_address_view_holder", "order_footer_view_holder", "order_fragment",
            "order_header_view_holder", "order_id_view_holder", "order_item_view_holder", "order_promotions_view_holder",
            "order_status_view_holder", "order_title_view_holder", "order_warning_view_holder", "store_view_holder",
            "user_message_view_holder")
    private val context = RuntimeEnvironment.getApplication()

    private fun layout(name: String) = context.resources.getIdentifier(name, "layout", context.packageName)

    private fun inflate(name: String): View = LayoutInflater.from(context).inflate(layout(name), null)

    @Test
    fun eachLayoutGetsItsBinding() {
        names.forEach { name ->
            val view = inflate(name)
            val binding = mapper.getDataBinder(null, view, layout(name))!!
            val className = name.split("_").joinToString("") { it.capitalize() } + "BindingImpl"
            assertEquals(className, binding.javaClass.simpleName)
            assertEquals(view, binding.root)
            assertEquals(layout(name), mapper.getLayoutId(view.tag as String))
        }
        assertEquals("viewModel", mapper.convertBrIdToString(1))
        assertTrue(mapper.collectDependencies().single() is BaseAdaptersMapper)
    }

    @Test
    fun aWrongOrMissingTagIsRefused() {
        val view = inflate("brand_fragment")
        view.tag = "layout/brand_fragment_1"
        assertTrue(runCatching { mapper.getDataBinder(null, view, layout("brand_fragment")) }.exceptionOrNull() is IllegalArgumentException)
        view.tag = null
        assertEquals("view must have a tag", runCatching { mapper.getDataBinder(null, view, layout("brand_fragment")) }.exceptionOrNull()!!.message)
        assertNull(mapper.getDataBinder(null, view, com.ellenia.musicStore.R.layout.fragment_store))
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
    }
}
