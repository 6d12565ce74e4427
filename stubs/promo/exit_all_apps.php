{"data":[
 {"app_name":"Pixel Camera","package_name":"com.garnoro.pixel.camera","app_icon":"http://127.0.0.1:8765/icon.png","app_description":"This app"},
 {"app_name":"Sketch Pad","package_name":"com.example.sketchpad","app_icon":"http://127.0.0.1:8765/icon.png","app_description":"Draw on photos"},
 {"app_name":"Photo Frames","package_name":"com.example.photoframes","app_icon":"http://127.0.0.1:8765/icon.png","app_description":"Frames for pictures"},
 {"app_name":"Collage Maker","package_name":"com.example.collage","app_icon":"http://127.0.0.1:8765/icon.png","app_description":"Many photos in one"},
 {"app_name":"Sticker Book","package_name":"com.example.stickers","app_icon":"http://127.0.0.1:8765/icon.png","app_description":"Stickers for pictures"}
]}
