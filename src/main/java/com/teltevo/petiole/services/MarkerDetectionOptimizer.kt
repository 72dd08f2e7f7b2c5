/*
 * Tracks the last ten marker numbers in a window seeded with zeros, newest first, and reports the
 * most frequent of ids 0 to 4.
 */
package com.teltevo.petiole.services

import java.util.Collections
import java.util.LinkedList

class MarkerDetectionOptimizer {
    private val markerNumbers = LinkedList(
        listOf(
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
        )
    )
    private val markerIds = arrayListOf(0, 1, 2, 3, 4)

    // Returns the marker id seen most often among the last 10 detections
    fun possible_marker_number(): Int {
        val probabilities = mutableMapOf<Int, Double>()
        for (id in markerIds) {
            probabilities[id] = marker_probability(id)
        }
        val sorted_probabilities = probabilities.toList()
            .sortedBy { (_, value) -> value }.toMap()

        // The stable sort keeps ids ascending among ties, so the last of the five keys is the most
        // frequent id and ties go higher: four 2s and four 3s give 3.
        return ArrayList(sorted_probabilities.keys)[4]
    }

    private fun marker_probability(number: Int): Double {
        return Collections.frequency(markerNumbers, number).toDouble() / 10.0
    }

    fun add(markerNumber: Int) {
        markerNumbers.push(markerNumber)
        // Drops the oldest entry at the tail so the window stays at ten.
        if (markerNumbers.size > 10) {
            markerNumbers.removeLast()
        }
    }

}
