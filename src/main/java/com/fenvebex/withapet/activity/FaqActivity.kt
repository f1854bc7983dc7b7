/*
 * Shows the FAQ layout through view binding, and its header back button closes the screen with
 * finish().
 */
package com.fenvebex.withapet.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.databinding.ActivityFaqBinding

class FaqActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFaqBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.headerTitleBack.setOnClickListener {
            finish()
        }
    }
}
