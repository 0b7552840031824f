/*
 * Names three preparation stages, declared in the order Background, Role, Ready.
 */
package com.talmedor.interviewcoach.app

enum class PreparationStage {
    Background,
    Role,
    Ready,
}
