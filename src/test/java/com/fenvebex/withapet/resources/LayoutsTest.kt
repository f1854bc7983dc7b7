/*
 * Finds every binding class by listing the binding sources under the module's basedir. It then
 * inflates each one's layout through its static inflate method, using a themed inflater and a
 * detached FrameLayout parent. Failures thrown inside inflate are collected as name and cause, so
 * one run reports every broken layout at once.
 */
package com.fenvebex.withapet.resources

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every checked-in binding class inflates its layout, which holds every view it binds. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val names = File(System.getProperty("basedir"), "src/main/java/com/fenvebex/withapet/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }.sorted()
        // Pins the count, so a binding added or removed shows up here first.
        assertEquals(103, names.size)
        val inflater = LayoutInflater.from(ContextThemeWrapper(Drive.app, R.style.Theme_WithaPet))
        val failed = names.mapNotNull { name ->
            val inflate = Class.forName("com.fenvebex.withapet.databinding.$name").getMethod("inflate",
                LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // Reflection errors such as a missing class or method are not caught and end the test
            // at once. Only exceptions thrown by inflate itself, wrapped in
            // InvocationTargetException, are collected.
            try {
                // The receiver is null because inflate is static, and false leaves the view
                // unattached to the parent.
                inflate.invoke(null, inflater, FrameLayout(inflater.context), false)
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
