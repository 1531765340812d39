/*
 * Checks the generated data binding mapper directly: every layout key maps back to its layout id
 * and gives a binding class named after the layout, and bad or missing tags are refused. Views are
 * inflated with no parent, straight from the application context.
 */
package com.ellenia.direto

import android.view.LayoutInflater
import com.android.databinding.library.baseAdapters.DataBinderMapperImpl as BaseAdaptersMapper
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class DataBindingTest {
    private val mapper = DataBinderMapperImpl()
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun eachLayoutGetsItsBinding() {
        // Counts the bound layouts; adding or removing one changes this number.
        assertEquals(17, DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.size)
        DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.forEach { (tag, layout) ->
            val view = inflater.inflate(layout, null)
            // The inflated root carries its layout tag, which the mapper turns back into the id.
            assertEquals(layout, mapper.getLayoutId(view.tag as String))
            val binding = mapper.getDataBinder(null, view, layout)!!
            // Builds the class name from the tag, e.g. "layout/brand_fragment_0" gives
            // "BrandFragment", to which "BindingImpl" is added.
            val name = tag.removePrefix("layout/").removeSuffix("_0").split("_").joinToString("") { it.capitalize() }
            assertEquals(name + "BindingImpl", binding.javaClass.simpleName)
            assertEquals(view, binding.root)
        }
        assertEquals("viewModel", mapper.convertBrIdToString(1))
        // The app's mapper depends only on the base adapters mapper.
        assertTrue(mapper.collectDependencies().single() is BaseAdaptersMapper)
    }

    @Test
    fun aWrongOrMissingTagIsRefused() {
        val view = inflater.inflate(R.layout.brand_fragment, null)
        // A tag whose suffix does not match the layout is refused with IllegalArgumentException.
        view.tag = "layout/brand_fragment_1"
        assertTrue(runCatching { mapper.getDataBinder(null, view, R.layout.brand_fragment) }.exceptionOrNull() is IllegalArgumentException)
        view.tag = null
        assertEquals("view must have a tag", runCatching { mapper.getDataBinder(null, view, R.layout.brand_fragment) }.exceptionOrNull()!!.message)
        // For a layout this mapper does not bind, it answers null even when the view has no tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.fragment_store))
    }
}
