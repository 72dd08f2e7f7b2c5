package com.teltevo.petiole.services;

import com.teltevo.petiole.interfaces.VisionPipeline;

public class VisionPipelineFactory {

    // Returns null for a name that has no pipeline.
    public static VisionPipeline getVisionPipeline(String name) {
        if ("LEAF".equals(name)) {
            return new LeafPipeline();
        }
        return null;
    }
}
