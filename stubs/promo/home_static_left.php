{"data":[
 {"app_name":"Pixel Camera","package_name":"com.garnoro.pixel.camera","app_icon":"http://127.0.0.1:8765/icon.png"},
 {"app_name":"Sketch Pad","package_name":"com.example.sketchpad","app_icon":"http://127.0.0.1:8765/icon.png"},
 {"app_name":"Photo Frames","package_name":"com.example.photoframes","app_icon":"http://127.0.0.1:8765/icon.png"}
]}
