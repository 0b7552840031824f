/*
 * Sets up the Compose UI edge to edge and passes the optional icQaState string extra from the
 * launching intent to InterviewCoachApp as qaScenario, which is null when absent.
 */
package com.talmedor.interviewcoach

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.talmedor.interviewcoach.app.InterviewCoachApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val qaScenario = intent?.getStringExtra("icQaState")
        setContent {
            InterviewCoachApp(qaScenario = qaScenario)
        }
    }
}
